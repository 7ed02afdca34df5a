package net.velnovio.game.blackjack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.IntUnaryOperator;

/**
 * Core game engine for single-player versus dealer Blackjack.
 * Freestanding, safe for isolated unit testing of bust and blackjack logic.
 */
public class BlackjackGame {

    public enum Outcome {
        PLAYER_WIN,
        DEALER_WIN,
        PUSH,
        PLAYER_BLACKJACK
    }

    private final UUID player;
    private final Deck deck;
    private final List<Card> playerHand = new ArrayList<>();
    private final List<Card> dealerHand = new ArrayList<>();
    private boolean playerStood = false;

    public BlackjackGame(UUID player) {
        this.player = player;
        this.deck = new Deck();
    }

    /**
     * The rng is handed to the deck, so a fixed source gives a repeatable deal.
     */
    public BlackjackGame(UUID player, IntUnaryOperator rng) {
        this.player = player;
        this.deck = new Deck(rng);
    }

    /**
     * Deals two cards each, alternating Player, Dealer, Player, Dealer.
     */
    public void startInitialDeal() {
        // Clearing all hand state lets one instance deal several rounds.
        playerHand.clear();
        dealerHand.clear();
        playerStood = false;

        playerHand.add(deck.draw());
        dealerHand.add(deck.draw());
        playerHand.add(deck.draw());
        dealerHand.add(deck.draw());
    }

    public Card hitPlayer() {
        // A stood or bust hand is closed; doubleDownPlayer relies on this through hitPlayer.
        if (playerStood || isPlayerBust()) {
            throw new IllegalStateException("Player cannot hit.");
        }
        Card c = deck.draw();
        playerHand.add(c);
        return c;
    }

    public void standPlayer() {
        this.playerStood = true;
    }

    public Card doubleDownPlayer() {
        // Only the untouched two-card hand may double. It gets exactly one card and is then
        // closed.
        if (playerStood || playerHand.size() != 2) {
            throw new IllegalStateException("Double Down is only allowed on initial two-card hand.");
        }
        Card finalCard = hitPlayer();
        standPlayer(); // Automatically stand after double
        return finalCard;
    }

    public boolean isPlayerBust() {
        return calculateHandScore(playerHand) > 21;
    }

    public boolean isDealerFinished() {
        // The dealer stands on any 17, including a soft one: A+6 scores 17.
        return calculateHandScore(dealerHand) >= 17;
    }

    public void playDealerTurn() {
        // Same threshold as isDealerFinished; the two must change together.
        while (calculateHandScore(dealerHand) < 17) {
            dealerHand.add(deck.draw());
        }
    }

    /**
     * Dynamically calculates hand score, downgrading Ace from 11 to 1 when bust.
     */
    public static int calculateHandScore(List<Card> hand) {
        int total = 0;
        int aceCount = 0;
        for (Card card : hand) {
            total += card.getBaseValue();
            if (card.isAce()) {
                aceCount++;
            }
        }
        // Downgrade Aces if above 21
        while (total > 21 && aceCount > 0) {
            total -= 10;
            aceCount--;
        }
        return total;
    }

    /**
     * Evaluates and determines the final outcome of the round.
     */
    public Outcome determineOutcome() {
        int pScore = calculateHandScore(playerHand);
        int dScore = calculateHandScore(dealerHand);

        // 1. Player bust always loses immediately
        if (pScore > 21) {
            return Outcome.DEALER_WIN;
        }
        // 2. Player natural Blackjack
        if (playerHand.size() == 2 && pScore == 21) {
            // Check dealer natural push
            if (dealerHand.size() == 2 && dScore == 21) {
                return Outcome.PUSH;
            }
            return Outcome.PLAYER_BLACKJACK;
        }
        // 3. Dealer bust
        if (dScore > 21) {
            return Outcome.PLAYER_WIN;
        }
        // 4. Compare values
        if (pScore > dScore) {
            return Outcome.PLAYER_WIN;
        } else if (dScore > pScore) {
            return Outcome.DEALER_WIN;
        } else {
            return Outcome.PUSH;
        }
    }

    public List<Card> getPlayerHand() {
        return Collections.unmodifiableList(playerHand);
    }

    public List<Card> getDealerHand() {
        return Collections.unmodifiableList(dealerHand);
    }

    /** Hook for deterministic unit testing */
    public void setupDealerHandForTesting(List<Card> cards) {
        dealerHand.clear();
        dealerHand.addAll(cards);
    }

    /** Hook for deterministic unit testing */
    public void setupPlayerHandForTesting(List<Card> cards) {
        playerHand.clear();
        playerHand.addAll(cards);
    }
}
