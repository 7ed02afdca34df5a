package net.velnovio.block;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import net.velnovio.game.GameSession;
import net.velnovio.game.GameType;
import net.velnovio.game.PotEscrow;
import net.velnovio.game.blackjack.HouseBank;

/**
 * Gaming table server state: the current {@link GameSession} with its player pot, and the
 * {@link HouseBank} backing Blackjack bets.
 */
public class GamingTableBlockEntity {

    /**
     * Consumer callback for refunding items to players when a block is destroyed.
     */
    @FunctionalInterface
    public interface ItemRefundConsumer {
        void accept(UUID playerId, String itemId, int count);
    }

    private GameSession session;
    private boolean gameCancelled = false;
    private boolean destroyed = false;
    /** Receives the remaining house balance when the table is destroyed. */
    private UUID owner;
    /**
     * A new table starts with an empty bank paying in gold ingots with bets capped at 16; readFrom
     * replaces it with the saved bank.
     */
    private HouseBank houseBank = new HouseBank("minecraft:gold_ingot", 16);

    public GamingTableBlockEntity(GameType gameType) {
        this.session = new GameSession(gameType, gameType.getMaxPlayers());
    }

    public GameSession getSession() { return session; }
    /** Per-player pot of the current session. */
    public PotEscrow getEscrow() { return session.getEscrow(); }
    /** House bank that backs and pays out Blackjack bets. */
    public HouseBank getHouseBank() { return houseBank; }
    public boolean isGameCancelled() { return gameCancelled; }
    public UUID getOwner() { return owner; }
    public void setOwner(UUID owner) { this.owner = owner; }

    /**
     * Cycles the game type. Resets only when between rounds (no stakes posted).
     */
    public GameType cycleMode() {
        GameType current = session.getGameType();
        // A new session brings its own pot, so switching is refused while a round runs or any item
        // is staked.
        if (session.getState() != GameSession.State.WAITING_FOR_PLAYERS
                || getEscrow().getTotalItemCount() != 0) {
            return current;
        }

        GameType next = switch (current) {
            case LIARS_DICE -> GameType.BLACKJACK;
            case BLACKJACK -> GameType.COIN_FLIP;
            case COIN_FLIP -> GameType.LIARS_DICE;
        };
        this.session = new GameSession(next, next.getMaxPlayers());
        return next;
    }

    // ── Persistence ──────────────────────────────────────────────────────────

    public void writeTo(DataOutput out) throws IOException {
        // The field order must match readFrom: type name, owner flag with two longs, escrow, then
        // bank.
        out.writeUTF(session.getGameType().name());
        out.writeBoolean(owner != null);
        if (owner != null) {
            out.writeLong(owner.getMostSignificantBits());
            out.writeLong(owner.getLeastSignificantBits());
        }
        getEscrow().writeTo(out);
        houseBank.writeTo(out);
    }

    public static GamingTableBlockEntity readFrom(DataInput in) throws IOException {
        // valueOf throws IllegalArgumentException if the saved name is not a current GameType.
        GamingTableBlockEntity be = new GamingTableBlockEntity(GameType.valueOf(in.readUTF()));
        if (in.readBoolean()) be.owner = new UUID(in.readLong(), in.readLong());
        be.getEscrow().readFrom(in);
        be.houseBank = HouseBank.readFrom(in);
        // A restored non-empty pot means stakes were posted, so the session leaves
        // WAITING_FOR_PLAYERS.
        if (be.getEscrow().getTotalItemCount() > 0) {
            be.session.setState(GameSession.State.BETTING);
        }
        return be;
    }

    // ── Block destruction refund ─────────────────────────────────────────────

    public void onBlockDestroyed(ItemRefundConsumer refundConsumer) {
        // Runs at most once. A null consumer returns before the destroyed flag is set, so a later
        // call can still refund.
        if (refundConsumer == null || destroyed) return;
        destroyed = true;
        gameCancelled = true;
        session.setState(GameSession.State.FINISHED);

        Map<UUID, Map<String, Integer>> refundMap = session.getEscrow().computeRefund();
        for (Map.Entry<UUID, Map<String, Integer>> playerEntry : refundMap.entrySet()) {
            UUID playerId = playerEntry.getKey();
            for (Map.Entry<String, Integer> itemEntry : playerEntry.getValue().entrySet()) {
                refundConsumer.accept(playerId, itemEntry.getKey(), itemEntry.getValue());
            }
        }
        // The pot is emptied only after every refund is handed out, so no stake is paid twice.
        session.getEscrow().reset();

        // Release the reserves of open Blackjack bets, then hand the house balance to the owner.
        houseBank.cancelBets();
        // withdrawAll throws while bets are open, so cancelBets must run first to return the
        // reserves.
        int bank = houseBank.withdrawAll();
        // With no owner the balance is still withdrawn, but nobody receives it.
        if (bank > 0 && owner != null) {
            refundConsumer.accept(owner, houseBank.getCurrency(), bank);
        }
    }
}
