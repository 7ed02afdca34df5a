package net.velnovio.game;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The items each player has staked at a table, by player, then item id. All state access is
 * synchronized. */
public class PotEscrow {

    private final Map<UUID, Map<String, Integer>> stakes = new LinkedHashMap<>();
    private boolean claimed = false;

    /** Adds to a player's stake. */
    public synchronized void deposit(UUID player, String itemId, int count) {
        stakes.computeIfAbsent(player, p -> new LinkedHashMap<>()).merge(itemId, count, Integer::sum);
    }

    public synchronized int getTotalItemCount() {
        int total = 0;
        for (Map<String, Integer> items : stakes.values()) {
            for (int count : items.values()) total += count;
        }
        return total;
    }

    /** A copy of every player's stake; the pot itself is left as it is. */
    public synchronized Map<UUID, Map<String, Integer>> computeRefund() {
        Map<UUID, Map<String, Integer>> copy = new LinkedHashMap<>();
        stakes.forEach((player, items) -> copy.put(player, new LinkedHashMap<>(items)));
        return copy;
    }

    /** Removes and returns one player's stake, an empty map when there is none. */
    public synchronized Map<String, Integer> refundPlayer(UUID player) {
        Map<String, Integer> items = stakes.remove(player);
        return items != null ? items : new HashMap<>();
    }

    /** Removes the whole pot for the winner, merged by item id, and marks the pot claimed. */
    public synchronized Map<String, Integer> claimPayout(UUID winner) {
        Map<String, Integer> payout = new LinkedHashMap<>();
        for (Map<String, Integer> items : stakes.values()) {
            items.forEach((itemId, count) -> payout.merge(itemId, count, Integer::sum));
        }
        stakes.clear();
        claimed = true;
        return payout;
    }

    public synchronized boolean isClaimed() { return claimed; }

    /** Empties the pot and clears the claim. */
    public synchronized void reset() {
        stakes.clear();
        claimed = false;
    }

    /**
     * The field order must match readFrom: player count, then each player's two longs and item
     * count, with each item's id and count.
     */
    public synchronized void writeTo(DataOutput out) throws IOException {
        out.writeInt(stakes.size());
        for (var e : stakes.entrySet()) {
            out.writeLong(e.getKey().getMostSignificantBits());
            out.writeLong(e.getKey().getLeastSignificantBits());
            out.writeInt(e.getValue().size());
            for (var item : e.getValue().entrySet()) {
                out.writeUTF(item.getKey());
                out.writeInt(item.getValue());
            }
        }
    }

    /** Replaces what the pot holds with the stakes read. */
    public synchronized void readFrom(DataInput in) throws IOException {
        stakes.clear();
        int players = in.readInt();
        for (int i = 0; i < players; i++) {
            UUID player = new UUID(in.readLong(), in.readLong());
            int items = in.readInt();
            for (int j = 0; j < items; j++) deposit(player, in.readUTF(), in.readInt());
        }
    }
}
