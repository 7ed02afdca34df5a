/*
 * Checks HouseBank holding gold with a maximum bet of 16. An open bet reserves twice the wager and
 * blocks withdrawal, and settling pays by outcome. Doubling stakes the wager once more, and open
 * and doubled bets survive saving and loading.
 */
package net.velnovio.game.blackjack;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.velnovio.game.PotEscrow;
import org.junit.jupiter.api.Test;

class HouseBankTest {
    static final String GOLD = "minecraft:gold_ingot";
    final UUID player = UUID.randomUUID();
    final HouseBank bank = new HouseBank(GOLD, 16);
    final PotEscrow pot = new PotEscrow();

    @Test
    void aBetReservesTwiceTheWagerAndLocksTheBank() {
        bank.fund(30);
        // A negative amount changes nothing; the balance stays 30.
        bank.fund(-5);
        // 16 is within the maximum but would reserve 32 of the 30 held.
        assertFalse(bank.openBet(player, 16));
        assertFalse(bank.openBet(player, 17));
        assertFalse(bank.openBet(player, 0));
        assertTrue(bank.openBet(player, 10));
        // The 10 left would cover a bet of 1, so it is the player's open bet that refuses it.
        assertFalse(bank.openBet(player, 1));
        assertEquals(10, bank.getBalance());
        assertThrows(IllegalStateException.class, bank::withdrawAll);
        bank.cancelBets();
        // Cancelling returns the 20 reserved, so all 30 can be withdrawn.
        assertEquals(30, bank.withdrawAll());
        assertEquals(0, bank.getBalance());
    }

    @Test
    void settlingPaysByOutcome() {
        bank.fund(100);
        // For a stake of 10 the player gets 20, 25, 10 or nothing, and the bank keeps the rest.
        Map<BlackjackGame.Outcome, Integer> payouts = Map.of(BlackjackGame.Outcome.PLAYER_WIN, 20,
                BlackjackGame.Outcome.PLAYER_BLACKJACK, 25, BlackjackGame.Outcome.PUSH, 10, BlackjackGame.Outcome.DEALER_WIN, 0);
        payouts.forEach((outcome, payout) -> {
            int before = bank.getBalance();
            bank.openBet(player, 10);
            pot.deposit(player, GOLD, 10);
            assertEquals(payout, bank.settle(player, outcome, pot));
            // From any balance B the bank ends at B + 10 - payout, since it keeps the stake and
            // pays the payout; a blackjack leaves B - 15.
            assertEquals(before + 10 - payout, bank.getBalance());
        });
        // The last bet is already settled, so none is open for this player.
        assertThrows(IllegalArgumentException.class, () -> bank.settle(player, BlackjackGame.Outcome.PUSH, pot));
    }

    @Test
    void doublingStakesTheWagerAgainOnce() {
        bank.fund(100);
        assertFalse(bank.doubleDown(player, pot));
        bank.openBet(player, 10);
        pot.deposit(player, GOLD, 10);
        assertTrue(bank.doubleDown(player, pot));
        assertFalse(bank.doubleDown(player, pot));
        assertEquals(20, pot.getTotalItemCount());
        // The doubled stake of 20 pays 40, taking the bank from 100 to 100 + 20 - 40 = 80.
        assertEquals(40, bank.settle(player, BlackjackGame.Outcome.PLAYER_WIN, pot));
        assertEquals(80, bank.getBalance());
    }

    @Test
    void savingAndLoadingKeepsOpenAndDoubledBets() throws IOException {
        bank.fund(50);
        bank.openBet(player, 10);
        bank.doubleDown(player, pot);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bank.writeTo(new DataOutputStream(bytes));
        HouseBank loaded = HouseBank.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(List.of(GOLD, 16, 30), List.of(loaded.getCurrency(), loaded.getMaxBet(), loaded.getBalance()));
        assertFalse(loaded.doubleDown(player, pot));
        loaded.cancelBets();
        // Cancelling the loaded bets brings back everything reserved, all 50 funded.
        assertEquals(50, loaded.withdrawAll());
    }
}
