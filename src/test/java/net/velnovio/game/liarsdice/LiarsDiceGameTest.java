/*
 * Checks LiarsDiceGame with fixed dice. Bids go in turn, in the bidder's own name, and must rise
 * while staying within the dice in play. Each challenge costs its loser a die, an empty cup is out
 * and the last cup wins, and a forfeit clears the current bid.
 */
package net.velnovio.game.liarsdice;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class LiarsDiceGameTest {
    final UUID a = UUID.randomUUID(), b = UUID.randomUUID(), c = UUID.randomUUID();

    @Test
    void bidsGoInTurnRiseAndStayWithinTheDiceInPlay() {
        // Every die shows 3, and three cups of five put 15 dice in play.
        LiarsDiceGame game = new LiarsDiceGame(List.of(a, b, c), n -> 2);
        game.rollAll();
        assertEquals(List.of(3, 3, 3, 3, 3), game.getPlayerRoll(a));
        assertFalse(game.submitBid(b, new Bid(b, 1, 2)));
        // It is a's turn, but the bid names b.
        assertFalse(game.submitBid(a, new Bid(b, 1, 2)));
        assertFalse(game.submitBid(a, new Bid(a, 16, 2)));
        assertTrue(game.submitBid(a, new Bid(a, 3, 4)));
        assertFalse(game.submitBid(b, new Bid(b, 3, 4)));
        // A lower quantity is refused even with a higher face.
        assertFalse(game.submitBid(b, new Bid(b, 2, 6)));
        assertTrue(game.submitBid(b, new Bid(b, 3, 5)));
        assertTrue(game.submitBid(c, new Bid(c, 15, 1)));
        assertEquals(c, game.getCurrentBid().getBidder());
    }

    @Test
    void aChallengeCostsTheLoserADieEitherWay() {
        LiarsDiceGame game = new LiarsDiceGame(List.of(a, b, c), n -> 0);
        game.rollAll();
        assertThrows(IllegalStateException.class, () -> game.challengeLiar(a));
        game.setPlayerDiceForTesting(a, List.of(2, 2, 3, 4, 5));
        game.setPlayerDiceForTesting(b, List.of(2, 6, 6, 6, 6));
        game.submitBid(a, new Bid(a, 3, 2));
        assertThrows(IllegalStateException.class, () -> game.challengeLiar(a));
        assertThrows(IllegalStateException.class, () -> game.challengeLiar(c));
        // a's two 2s and b's one meet the bid of 3, so the challenger b loses a die, the last face
        // of the roll.
        assertEquals(b, game.challengeLiar(b));
        assertEquals(List.of(2, 6, 6, 6), game.getPlayerRoll(b));
        game.submitBid(b, new Bid(b, 4, 6));
        // b holds three 6s against a bid of 4, and c's 1s do not count, so this time the bidder b
        // loses.
        assertEquals(b, game.challengeLiar(c));
        assertEquals(3, game.getDiceCount(b));
        assertEquals(5, game.getDiceCount(c));
    }

    @Test
    void aCupThatLosesItsLastDieIsOutAndTheLastCupWins() {
        LiarsDiceGame game = new LiarsDiceGame(List.of(a, b), n -> 5);
        game.rollAll();
        game.submitBid(a, new Bid(a, 1, 6));
        game.challengeLiar(b);
        for (int i = 0; i < 4; i++) {
            assertNull(game.getWinner());
            // No die shows 1, so each bid fails and costs b a die, and the loser bids next.
            assertTrue(game.submitBid(b, new Bid(b, 1, 1)));
            assertEquals(b, game.challengeLiar(a));
        }
        assertEquals(a, game.getWinner());
        // Only a's five dice remain, so 6 is over the limit.
        assertFalse(game.submitBid(a, new Bid(a, 6, 6)));
        assertTrue(game.submitBid(a, new Bid(a, 5, 6)));
    }

    @Test
    void aForfeitSkipsTheSeatAndDropsItsBid() {
        LiarsDiceGame game = new LiarsDiceGame(List.of(a, b, c), n -> 0);
        game.rollAll();
        game.submitBid(a, new Bid(a, 2, 1));
        game.forfeit(a);
        assertNull(game.getCurrentBid());
        game.forfeit(b);
        // With a and b gone it is c's turn, and c is the last player left.
        assertTrue(game.submitBid(c, new Bid(c, 1, 1)));
        assertEquals(c, game.getWinner());
    }
}
