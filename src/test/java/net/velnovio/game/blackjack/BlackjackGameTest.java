/*
 * Checks BlackjackGame dealt from a deck that keeps its order: the alternating first deal,
 * hitting, standing, doubling down, the dealer's turn, ace scoring and each outcome. It also
 * checks Deck's draws across a refill.
 */
package net.velnovio.game.blackjack;

import static net.velnovio.game.blackjack.BlackjackGame.Outcome.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.IntStream;
import org.junit.jupiter.api.Test;

class BlackjackGameTest {
    /** Swaps every card with itself, so the deck deals in order: ace to king of hearts, then diamonds. */
    final BlackjackGame game = new BlackjackGame(UUID.randomUUID(), n -> n - 1);

    @Test
    void roundDealtFromAFixedSource() {
        game.startInitialDeal();
        // The first four cards alternate, player first: the ace and 3 go to the player, the 2 and
        // 4 to the dealer, so the dealer holds 6.
        assertEquals(List.of(new Card(1, Card.Suit.HEARTS), new Card(3, Card.Suit.HEARTS)), game.getPlayerHand());
        assertEquals(6, BlackjackGame.calculateHandScore(game.getDealerHand()));
        assertEquals(5, game.hitPlayer().rank());
        game.standPlayer();
        assertThrows(IllegalStateException.class, game::hitPlayer);
        // The dealer draws 6 and 7, reaching 19, and stops; the player's 11 + 3 + 5 is also 19, so
        // the round is a push.
        game.playDealerTurn();
        assertEquals(List.of(2, 4, 6, 7), game.getDealerHand().stream().map(Card::rank).toList());
        assertEquals(PUSH, game.determineOutcome());
    }

    @Test
    void doubleDownTakesOneCardOnlyOnTheFirstTwo() {
        game.startInitialDeal();
        // Doubling on the first two cards adds exactly one card and ends the player's turn.
        game.doubleDownPlayer();
        assertEquals(3, game.getPlayerHand().size());
        assertThrows(IllegalStateException.class, game::hitPlayer);
        game.startInitialDeal();
        game.hitPlayer();
        assertThrows(IllegalStateException.class, game::doubleDownPlayer);
        // 10, 9 and 5 make 24, a bust, so no more cards are dealt.
        game.setupPlayerHandForTesting(hand(10, 9, 5));
        assertThrows(IllegalStateException.class, game::hitPlayer);
    }

    @Test
    void acesDropToOneWhileTheHandIsOver21() {
        // Aces fall from 11 to 1 only as needed: 31 needs one ace dropped to reach 21, while 42
        // needs all three dropped to reach 12.
        assertEquals(21, BlackjackGame.calculateHandScore(hand(1, 1, 9)));
        assertEquals(12, BlackjackGame.calculateHandScore(hand(1, 1, 1, 9)));
        assertEquals(20, BlackjackGame.calculateHandScore(hand(12, 13)));
        // Ace and 6 make 17, and the dealer draws nothing more.
        game.setupDealerHandForTesting(hand(1, 6));
        game.playDealerTurn();
        assertEquals(2, game.getDealerHand().size());
    }

    @Test
    void eachOutcome() {
        assertOutcome(PLAYER_BLACKJACK, hand(1, 13), hand(7, 7, 7));
        assertOutcome(PUSH, hand(1, 13), hand(1, 12));
        // Both hands bust, at 24 and 25, and the player still loses.
        assertOutcome(DEALER_WIN, hand(10, 9, 5), hand(10, 6, 9));
        assertOutcome(PLAYER_WIN, hand(10, 8), hand(10, 6, 9));
        assertOutcome(PLAYER_WIN, hand(7, 7, 7), hand(10, 10));
        assertOutcome(DEALER_WIN, hand(10, 7), hand(10, 8));
        assertOutcome(PUSH, hand(10, 8), hand(9, 9));
    }

    @Test
    void deckDealsFiftyTwoDistinctCardsThenRefills() {
        Deck deck = new Deck(n -> 0);
        // Each swap brings position i to the front, so after the last one, with i = 1, the top
        // card is the 2 of hearts.
        assertEquals(new Card(2, Card.Suit.HEARTS), deck.draw());
        Set<Card> cards = new HashSet<>();
        // The 51 cards left are drawn, then the refilled deck, shuffled the same way, gives the 2
        // of hearts again, making 52 distinct cards.
        IntStream.range(0, 52).forEach(i -> cards.add(deck.draw()));
        assertEquals(52, cards.size());
    }

    private void assertOutcome(BlackjackGame.Outcome expected, List<Card> player, List<Card> dealer) {
        game.setupPlayerHandForTesting(player);
        game.setupDealerHandForTesting(dealer);
        assertEquals(expected, game.determineOutcome());
    }

    private static List<Card> hand(int... ranks) {
        return IntStream.of(ranks).mapToObj(r -> new Card(r, Card.Suit.SPADES)).toList();
    }
}
