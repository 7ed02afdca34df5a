/*
 * Keeps one player's number of dice, the faces of their last roll, and whether they are out. Faces
 * come from the injected source, so a fixed source gives a fixed roll.
 */
package net.velnovio.game.liarsdice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.IntUnaryOperator;

/** One player's dice and their last roll. */
public class DiceCup {

    /**
     * applyAsInt(6) must give 0 to 5; roll adds 1 to each for faces 1 to 6.
     */
    private final IntUnaryOperator rng;
    private final List<Integer> currentRoll = new ArrayList<>();
    private int diceCount;
    private boolean eliminated = false;

    public DiceCup(UUID owner, int dice, IntUnaryOperator rng) {
        this.diceCount = dice;
        this.rng = rng;
    }

    public void roll() {
        currentRoll.clear();
        for (int i = 0; i < diceCount; i++) currentRoll.add(rng.applyAsInt(6) + 1);
    }

    public List<Integer> getCurrentRoll() {
        return Collections.unmodifiableList(currentRoll);
    }

    public int getDiceCount() {
        return diceCount;
    }

    /** One die fewer, the current roll included. */
    public void loseDie() {
        if (diceCount == 0) return;
        diceCount--;
        // The roll shrinks with the count by dropping its last face; a cup not yet rolled has no
        // face to drop.
        if (!currentRoll.isEmpty()) currentRoll.remove(currentRoll.size() - 1);
    }

    public boolean isEliminated() {
        // A cup out of dice counts as eliminated even if eliminate was never called.
        return eliminated || diceCount == 0;
    }

    public void eliminate() {
        eliminated = true;
    }

    /** Hook for deterministic unit testing */
    public void setRollForTesting(List<Integer> dice) {
        currentRoll.clear();
        currentRoll.addAll(dice);
    }
}
