package net.velnovio.game.blackjack;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.velnovio.game.PotEscrow;

/** Per-table bank for house-backed Blackjack. Opening a bet reserves twice the wager from the
 * balance; settling returns that reserve minus the player's winnings. All state access is
 * synchronized. */
public class HouseBank {

	private final String currency;
	private final int maxBet;

	private int balance = 0;
	private final Map<UUID, Integer> bets = new HashMap<>();
	private final Set<UUID> doubled = new HashSet<>();

	public HouseBank(String currency, int maxBet) {
		this.currency = currency;
		this.maxBet = maxBet;
	}

	public String getCurrency() { return currency; }

	public int getMaxBet() { return maxBet; }

	public synchronized int getBalance() { return balance; }

	/** Adds capital to the bank; non-positive amounts are ignored. */
	public synchronized void fund(int amount) {
		if (amount > 0) balance += amount;
	}

	/** Reserves winnings for a wager (the wager itself sits in the player pot, not the bank).
	 * @return false if the bank cannot cover the wager or the player has a live bet. */
	public synchronized boolean openBet(UUID player, int bet) {
		if (player == null || bets.containsKey(player) || bet <= 0 || bet > maxBet) return false;
		// The reserve is twice the wager. Bet 10 reserves 20, which covers a doubled win (stake
		// 20) or an undoubled blackjack (15).
		if (balance < 2 * bet) return false;
		balance -= 2 * bet;
		bets.put(player, bet);
		return true;
	}

	/** Deposits a second wager equal to the open bet into the player's pot.
	 * @return false if there is no open bet or it was already doubled. */
	public synchronized boolean doubleDown(UUID player, PotEscrow escrow) {
        Integer bet = bets.get(player);
        if (bet == null || doubled.contains(player)) return false;
		// The bank balance is untouched because openBet already reserved for a doubled stake.
		escrow.deposit(player, currency, bet);
		doubled.add(player);
		return true;
	}

	/** Settles an open bet: refunds the pot and debits/credits the bank by the outcome.
	 * @return the amount paid out to the player (0 when the dealer wins). */
	public synchronized int settle(UUID player, BlackjackGame.Outcome outcome, PotEscrow escrow) {
        Integer bet = bets.remove(player);
        if (bet == null) throw new IllegalArgumentException("No open bet for " + player);
		doubled.remove(player);
		// The payout is based on what the pot actually held in the bank's currency, not on the
		// recorded bet.
		int stake = escrow.refundPlayer(player).getOrDefault(currency, 0);
		int winnings = switch (outcome) {
			case PLAYER_WIN -> stake;
			// Integer division rounds down: stake 5 pays 7.
			case PLAYER_BLACKJACK -> stake * 3 / 2;
			case PUSH -> 0;
			case DEALER_WIN -> -stake;
		};
		// Bet 10, stake 10: a win returns 10 of the 20 reserve, and a loss returns 30, the reserve
		// plus the lost stake.
		balance += 2 * bet - winnings;
		// Total to the player for stake 10: win 20, blackjack 25, push 10, loss 0.
		return Math.max(0, stake + winnings);
	}

	/** Returns reserved winnings for every open bet to the balance. */
	public synchronized void cancelBets() {
		for (int bet : bets.values()) balance += 2 * bet;
		bets.clear();
		doubled.clear();
	}

	/** Empties the bank and returns its former balance. */
	public synchronized int withdrawAll() {
		// Every bet must be settled or cancelled before the balance can leave the bank.
		if (!bets.isEmpty()) throw new IllegalStateException("Bank is locked while bets are open.");
		int out = balance;
		balance = 0;
		return out;
	}

	/**
	 * The field order must match readFrom, and the doubled flag is stored with each bet.
	 */
	public synchronized void writeTo(DataOutput out) throws IOException {
		out.writeUTF(currency);
		out.writeInt(maxBet);
		out.writeInt(balance);
		out.writeInt(bets.size());
		for (var e : bets.entrySet()) {
			out.writeLong(e.getKey().getMostSignificantBits());
			out.writeLong(e.getKey().getLeastSignificantBits());
			out.writeInt(e.getValue());
			out.writeBoolean(doubled.contains(e.getKey()));
		}
	}

	public static HouseBank readFrom(DataInput in) throws IOException {
		HouseBank bank = new HouseBank(in.readUTF(), in.readInt());
		bank.balance = in.readInt();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			UUID player = new UUID(in.readLong(), in.readLong());
			bank.bets.put(player, in.readInt());
			if (in.readBoolean()) bank.doubled.add(player);
		}
		return bank;
	}
}
