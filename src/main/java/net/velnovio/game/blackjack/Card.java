package net.velnovio.game.blackjack;

/** One playing card. The rank runs from 1 (ace) to 13 (king); 11, 12 and 13 are jack, queen and
 * king. */
public record Card(int rank, Suit suit) {

    public enum Suit {
        HEARTS,
        DIAMONDS,
        CLUBS,
        SPADES
    }

    /** An ace counts 11, a face card 10, the others their number. */
    public int getBaseValue() {
        return isAce() ? 11 : Math.min(rank, 10);
    }

    public boolean isAce() {
        return rank == 1;
    }
}
