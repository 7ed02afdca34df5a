package net.velnovio.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** One game at a table: its seats, its state and the pot of the players' stakes. */
public class GameSession {

    public enum State {
        WAITING_FOR_PLAYERS,
        BETTING,
        FINISHED
    }

    /** What a leaving player gets back, and the last player left in a running round, if any. */
    public record DisconnectResult(Map<String, Integer> refund, UUID winner) {}

    private final GameType gameType;
    private final List<TableSeat> seats = new ArrayList<>();
    private final PotEscrow escrow = new PotEscrow();
    private State state = State.WAITING_FOR_PLAYERS;

    public GameSession(GameType gameType, int maxPlayers) {
        this.gameType = gameType;
        for (int i = 0; i < maxPlayers; i++) seats.add(new TableSeat());
    }

    public GameType getGameType() { return gameType; }
    public List<TableSeat> getSeats() { return Collections.unmodifiableList(seats); }
    public PotEscrow getEscrow() { return escrow; }
    public State getState() { return state; }
    public void setState(State state) { this.state = state; }

    /** The seat this player occupies, or null. */
    public TableSeat seatOf(UUID player) {
        for (TableSeat seat : seats) {
            // Occupancy is checked first, so empty seats are never compared.
            if (seat.isOccupied() && seat.getOccupant().equals(player)) return seat;
        }
        return null;
    }

    /**
     * Frees the player's seat and refunds their stake. The last player seated at a betting table
     * wins it; an empty table with an empty pot waits for players again.
     */
    public DisconnectResult handlePlayerDisconnect(UUID player) {
        TableSeat seat = seatOf(player);
        if (seat == null) return new DisconnectResult(Collections.emptyMap(), null);
        seat.free();
        Map<String, Integer> refund = escrow.refundPlayer(player);

        List<UUID> remaining = new ArrayList<>();
        for (TableSeat s : seats) {
            if (s.isOccupied()) remaining.add(s.getOccupant());
        }
        UUID winner = null;
        if (state == State.BETTING && remaining.size() == 1) {
            winner = remaining.get(0);
            state = State.FINISHED;
        } else if (remaining.isEmpty() && escrow.getTotalItemCount() == 0) {
            escrow.reset();
            state = State.WAITING_FOR_PLAYERS;
        }
        return new DisconnectResult(refund, winner);
    }
}
