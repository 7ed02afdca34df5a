/*
 * Runs a Liar's Dice match over a fixed seating order, with one dice cup per player. rollAll
 * starts a round, and players then call submitBid in turn until the seat holding the turn calls
 * challengeLiar. That call takes a die from the loser, and the loser opens the next round. The
 * turn index and the current bid are shared by these calls.
 */
package net.velnovio.game.liarsdice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.IntUnaryOperator;

public class LiarsDiceGame {
    private final List<UUID> players = new ArrayList<>();
    private final Map<UUID, DiceCup> cups = new HashMap<>();
    private Bid currentBid = null;
    private int currentTurnIndex = 0;

    public LiarsDiceGame(List<UUID> playerIds) {
        // Random.nextInt(bound) serves as the die source, so rng.applyAsInt(n) yields a value from
        // 0 to n-1.
        this(playerIds, new Random()::nextInt);
    }

    public LiarsDiceGame(List<UUID> playerIds, IntUnaryOperator rng) {
        this.players.addAll(playerIds);
        for (UUID id : playerIds) {
            cups.put(id, new DiceCup(id, 5, rng));
        }
    }

    public void rollAll() {
        // Clearing the bid lets the new round open with any bid; eliminated cups are not rolled.
        this.currentBid = null;
        for (DiceCup cup : cups.values()) {
            if (!cup.isEliminated()) {
                cup.roll();
            }
        }
    }

    public int getDiceCount(UUID player) {
        DiceCup cup = cups.get(player);
        return cup != null ? cup.getDiceCount() : 0;
    }

    public List<Integer> getPlayerRoll(UUID player) {
        DiceCup cup = cups.get(player);
        return cup != null ? cup.getCurrentRoll() : Collections.emptyList();
    }

    public boolean submitBid(UUID player, Bid bid) {
        // The checks run in this order: turn, bidder identity, quantity cap, then a raise over the
        // standing bid. A rejected bid leaves the turn and the bid unchanged.
        if (!players.get(currentTurnIndex).equals(player)) {
            return false;
        }
        if (bid == null || !player.equals(bid.getBidder())) {
            return false;
        }
        // A bid may name at most every live die, for example 7 when two live cups hold 5 and 2.
        if (bid.getQuantity() > liveDiceCount()) {
            return false;
        }
        if (currentBid != null && !bid.isHigherThan(currentBid)) {
            return false;
        }
        currentBid = bid;
        advanceTurn();
        return true;
    }

    public Bid getCurrentBid() {
        return currentBid;
    }

    public UUID challengeLiar(UUID challenger) {
        if (currentBid == null) {
            throw new IllegalStateException("Cannot challenge without an active bid!");
        }
        if (challenger.equals(currentBid.getBidder())) {
            throw new IllegalStateException("Bidder cannot challenge their own bid!");
        }
        if (!players.get(currentTurnIndex).equals(challenger)) {
            throw new IllegalStateException("It is not the challenger's turn!");
        }

        // Only dice that exactly match the bid face are counted, and eliminated cups are skipped.
        int targetFace = currentBid.getFaceValue();
        int totalFound = 0;
        for (DiceCup cup : cups.values()) {
            if (cup.isEliminated()) continue;
            for (int die : cup.getCurrentRoll()) {
                if (die == targetFace) {
                    totalFound++;
                }
            }
        }

        UUID loser;
        // The bid stands if enough dice match. Against a bid of three fours, two fours showing
        // make the bidder lose, while three showing make the challenger lose.
        if (totalFound >= currentBid.getQuantity()) {
            loser = challenger;
        } else {
            loser = currentBid.getBidder();
        }

        DiceCup loserCup = cups.get(loser);
        if (loserCup != null) {
            loserCup.loseDie();
        }

        currentBid = null;
        // If the loser's cup now reports eliminated, the opening turn passes to the next live
        // seat.
        currentTurnIndex = players.indexOf(loser);

        if (loserCup != null && loserCup.isEliminated()) {
            loserCup.eliminate();
            advanceTurn();
        }

        return loser;
    }

    /**
     * Eliminates a player permanently. Eliminated seats are skipped for turn order
     * and no longer contribute to the live dice count. Clears the active bid when
     * the eliminated player was the bidder, and advances to the next live seat when
     * it was their turn.
     */
    public void forfeit(UUID player) {
        DiceCup cup = cups.get(player);
        if (cup == null || cup.isEliminated()) {
            return;
        }
        // The turn moves only if the forfeiting player held it. Their standing bid is cleared so
        // that no one challenges a removed seat.
        boolean wasTheirTurn = players.get(currentTurnIndex).equals(player);
        cup.eliminate();
        if (currentBid != null && player.equals(currentBid.getBidder())) {
            currentBid = null;
        }
        if (wasTheirTurn) {
            advanceTurn();
        }
    }

    private int liveDiceCount() {
        int total = 0;
        for (DiceCup cup : cups.values()) {
            if (!cup.isEliminated()) {
                total += cup.getDiceCount();
            }
        }
        return total;
    }

    /** Returns the single surviving player, or {@code null} while more than one remains. */
    public UUID getWinner() {
        List<UUID> alive = new ArrayList<>();
        for (Map.Entry<UUID, DiceCup> entry : cups.entrySet()) {
            if (!entry.getValue().isEliminated()) {
                alive.add(entry.getKey());
            }
        }
        // This also returns null when every cup is eliminated.
        return alive.size() == 1 ? alive.get(0) : null;
    }

    private void advanceTurn() {
        int count = players.size();
        // The loop goes at most once around the table. With three seats, index 2 and seat 0
        // eliminated, it passes seat 0 and stops at seat 1. If every seat is eliminated, it ends
        // back on the starting index.
        for (int i = 0; i < count; i++) {
            currentTurnIndex = (currentTurnIndex + 1) % count;
            UUID next = players.get(currentTurnIndex);
            if (!cups.get(next).isEliminated()) {
                break;
            }
        }
    }

    /** Hook for deterministic unit testing */
    public void setPlayerDiceForTesting(UUID player, List<Integer> dice) {
        DiceCup cup = cups.get(player);
        if (cup != null) {
            cup.setRollForTesting(dice);
        }
    }
}
