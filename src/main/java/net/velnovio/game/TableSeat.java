package net.velnovio.game;

import java.util.UUID;

/** One seat at a table: free, or taken by a player who may have declared ready. */
public class TableSeat {

    private UUID occupant;
    private boolean ready = false;

    /** @return false, changing nothing, when the seat is already taken. */
    public boolean sit(UUID player, String name) {
        if (occupant != null) return false;
        occupant = player;
        return true;
    }

    /** Frees the seat and clears the ready flag. */
    void free() {
        occupant = null;
        ready = false;
    }

    public boolean isOccupied() { return occupant != null; }

    public UUID getOccupant() { return occupant; }

    public boolean isReady() { return ready; }

    public void setReady(boolean ready) { this.ready = ready; }
}
