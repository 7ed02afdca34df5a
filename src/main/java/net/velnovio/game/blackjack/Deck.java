package net.velnovio.game.blackjack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.IntUnaryOperator;

/** A standard 52-card deck, refilled with a freshly shuffled 52 once it is emptied. */
public class Deck {

    private final IntUnaryOperator rng;
    private final List<Card> cards = new ArrayList<>();

    public Deck() {
        this(new Random()::nextInt);
    }

    /** {@code rng.applyAsInt(n)} gives 0 to n-1, so a fixed source gives a repeatable deal. */
    public Deck(IntUnaryOperator rng) {
        this.rng = rng;
        refill();
    }

    public Card draw() {
        if (cards.isEmpty()) refill();
        return cards.remove(0);
    }

    private void refill() {
        for (Card.Suit suit : Card.Suit.values()) {
            for (int rank = 1; rank <= 13; rank++) cards.add(new Card(rank, suit));
        }
        // Fisher-Yates: each position swaps with one at or before it.
        for (int i = cards.size() - 1; i > 0; i--) {
            Collections.swap(cards, i, rng.applyAsInt(i + 1));
        }
    }
}
