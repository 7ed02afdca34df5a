/*
 * Receives the two client-to-server game packets, decodes them on the network thread and queues
 * the real work onto the server thread for the sending player. Both handlers first call
 * seatedTable, which scans the shared TableBlockEntity.LOADED set for a table within reach where
 * the player holds a seat, so a packet from anyone else has no effect. Bets move items from the
 * player's inventory into the table's escrow. The leave action and the quit event both go through
 * leave, which returns refunds and winnings through TableBlock.giveOrDrop. init must run once at
 * startup to register the receivers and the quit listener.
 */
package net.velnovio.mc;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkManager;

import io.netty.buffer.ByteBufInputStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.velnovio.block.GamingTableBlockEntity;
import net.velnovio.game.GameSession;
import net.velnovio.game.GameType;
import net.velnovio.game.TableSeat;
import net.velnovio.network.c2s.GameActionPacket;
import net.velnovio.network.c2s.PlaceBetPacket;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Server half of the game protocol.
 */
public final class ModNetwork {
    /**
     * Channel id the place-bet receiver in init listens on, built from MOD_ID and the path
     * place_bet; GAME_ACTION below follows the same pattern.
     */
    public static final class_2960 PLACE_BET =
            new class_2960(VelnoVio.MOD_ID, "place_bet");
    public static final class_2960 GAME_ACTION =
            new class_2960(VelnoVio.MOD_ID, "game_action");

    /** Table interaction reach, in blocks, squared. */
    private static final double REACH_SQR = 6.0 * 6.0;
    /** Upper bound on the item count of a single bet. */
    private static final int MAX_BET_ITEMS = 64;

    private ModNetwork() {}

    /**
     * Each receiver decodes before queueing, so the queued task holds only the decoded packet and
     * not the buffer. A packet is dropped when decoding fails or when the sender is not a
     * class_3222.
     */
    static void init() {
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, PLACE_BET,
                (buf, context) -> {
                    var decoded = decode(buf, PlaceBetPacket::decode);
                    if (decoded == null) return;
                    if (!(context.getPlayer() instanceof class_3222 player)) return;
                    // Inventory and world work happen on the server thread, never on Netty's.
                    context.queue(() -> placeBet(player, decoded));
                });
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, GAME_ACTION,
                (buf, context) -> {
                    var decoded = decode(buf, GameActionPacket::decode);
                    if (decoded == null) return;
                    if (!(context.getPlayer() instanceof class_3222 player)) return;
                    context.queue(() -> gameAction(player, decoded));
                });
        // Disconnecting counts as leaving every table.
        PlayerEvent.PLAYER_QUIT.register(ModNetwork::leaveAllTables);
    }

    /**
     * Wraps the buffer as a DataInputStream for the packet's own decode method; any IOException or
     * RuntimeException, such as an EOFException from a truncated buffer, yields null, which both
     * receivers treat as a reason to drop the packet.
     */
    private static <T> T decode(class_2540 buf, Decoder<T> decoder) {
        try {
            return decoder.decode(new DataInputStream(new ByteBufInputStream(buf)));
        } catch (IOException | RuntimeException e) {
            return null; // malformed traffic is ignored, never trusted
        }
    }

    /**
     * Like a Function but allowed to throw IOException, so the packet classes' static decode
     * methods fit as method references.
     */
    private interface Decoder<T> {
        T decode(DataInputStream in) throws IOException;
    }

    /** The table entity within arm's reach that currently seats this player. */
    private static TableBlockEntity seatedTable(class_3222 player) {
        // Iterates over a snapshot copy of LOADED, so changes to the set during the scan cannot
        // disturb the loop; the first match is returned, so if several reachable tables seat the
        // player, iteration order decides.
        for (TableBlockEntity be : new ArrayList<>(TableBlockEntity.LOADED)) {
            if (be.method_11015() || be.method_10997() != player.method_37908()) continue;
            // Compares squared distances to avoid a square root: a player 5 blocks away gives 25,
            // under REACH_SQR 36, and passes, while 7 blocks gives 49 and is skipped.
            if (be.method_11016().method_46558().method_1025(player.method_19538()) > REACH_SQR) continue;
            if (be.table().getSession().seatOf(player.method_5667()) != null) return be;
        }
        return null;
    }

    /**
     * Runs on the server thread, and every failed check returns before anything is changed. A bet
     * needs a seat at a reachable table, a session still in WAITING_FOR_PLAYERS or BETTING, a
     * count from 1 to 64, an id that parses to an item other than class_1802.field_8162, and
     * enough matching items held.
     */
    private static void placeBet(class_3222 player, PlaceBetPacket packet) {
        TableBlockEntity be = seatedTable(player);
        if (be == null) return; // no tampering from outside the table's own reach
        GamingTableBlockEntity table = be.table();
        GameSession session = table.getSession();
        if (session.getState() != GameSession.State.WAITING_FOR_PLAYERS
                && session.getState() != GameSession.State.BETTING) return;

        int count = packet.getCount();
        class_2960 id = class_2960.method_12829(packet.getItemId());
        // method_12829 returns null for a string it cannot parse; counts of 0, negative values or
        // 65 also stop here.
        if (count < 1 || count > MAX_BET_ITEMS || id == null) return;
        class_1792 item = class_7923.field_41178.method_10223(id);
        if (item == class_1802.field_8162) return;

        // The same predicate drives both the count below and the removal later, so the items
        // counted and the items taken are chosen the same way.
        Predicate<class_1799> plain = stack -> stack.method_31574(item) && !stack.method_7985();
        int owned = 0;
        // Sums across all matching stacks: stacks of 40 and 30 give 70, enough for a bet of 64.
        for (class_1799 stack : player.method_31548().field_7547) {
            if (plain.test(stack)) owned += stack.method_7947();
        }
        if (owned < count) return;

        // Blackjack bets must be in the house bank's currency and accepted by the bank.
        String itemId = id.toString();
        // This check runs before any item is removed, so if the currency does not match or openBet
        // refuses, the inventory is left untouched.
        if (session.getGameType() == GameType.BLACKJACK) {
            if (!itemId.equals(table.getHouseBank().getCurrency())) return;
            if (!table.getHouseBank().openBet(player.method_5667(), count)) return;
        }

        // Removes up to count items matching plain (the check above ensured enough exist), then
        // records the same id string and count in escrow under the player's UUID.
        player.method_31548().method_29280(plain, count, player.field_7498.method_29281());
        table.getEscrow().deposit(player.method_5667(), itemId, count);

        // An accepted bet moves the session into BETTING, which also closes new seating, since
        // TableBlock seats players only while WAITING_FOR_PLAYERS.
        session.setState(GameSession.State.BETTING);
        be.method_5431();
    }

    /**
     * The seat is looked up again for ready because seatedTable returns the entity, not the seat;
     * leave runs the same path as a disconnect, and any other action string is ignored.
     */
    private static void gameAction(class_3222 player, GameActionPacket packet) {
        TableBlockEntity be = seatedTable(player);
        if (be == null) return;
        switch (packet.getActionType()) {
            case "ready" -> {
                TableSeat seat = be.table().getSession().seatOf(player.method_5667());
                if (seat != null) seat.setReady(true);
            }
            case "leave" -> leave(be, player.method_5667());
            default -> {}
        }
    }

    /**
     * Covers every loaded table that method_11015 does not flag, not only reachable ones, so a
     * quitting player is removed from any table where they hold a seat.
     */
    private static void leaveAllTables(class_3222 player) {
        for (TableBlockEntity be : new ArrayList<>(TableBlockEntity.LOADED)) {
            if (!be.method_11015()) leave(be, player.method_5667());
        }
    }

    /** Removes a player from the table, returning their refund and paying out any winner. */
    private static void leave(TableBlockEntity be, UUID playerId) {
        GamingTableBlockEntity table = be.table();
        // The disconnect result carries a refund map and an optional winner; the refund is handed
        // back before any payout.
        GameSession.DisconnectResult result = table.getSession().handlePlayerDisconnect(playerId);
        give(be, playerId, result.refund());
        // The winner is paid only while the escrow is unclaimed, so a later leave after
        // claimPayout pays nothing more.
        if (result.winner() != null && !table.getEscrow().isClaimed()) {
            give(be, result.winner(), table.getEscrow().claimPayout(result.winner()));
        }
        // The entity is marked only when something changed hands.
        if (!result.refund().isEmpty() || result.winner() != null) be.method_5431();
    }

    /**
     * Each map entry, item id to count, goes to giveOrDrop at this table's position, which splits
     * it into stacks.
     */
    private static void give(TableBlockEntity be, UUID playerId, Map<String, Integer> items) {
        for (Map.Entry<String, Integer> e : items.entrySet()) {
            TableBlock.giveOrDrop(be.method_10997().method_8503(), be.method_10997(), be.method_11016(),
                    playerId, e.getKey(), e.getValue());
        }
    }
}
