/*
 * Checks how a three-seat session handles players leaving: who gets which stake back, when a
 * winner is named, and when an empty table starts waiting again.
 */
package net.velnovio.game;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class GameSessionTest {
    final UUID a = UUID.randomUUID(), b = UUID.randomUUID(), c = UUID.randomUUID();
    final GameSession session = new GameSession(GameType.LIARS_DICE, 3);

    @Test
    void aLeavingPlayerGetsOnlyTheirOwnStakeAndNobodyWinsBeforeBetting() {
        assertTrue(session.getSeats().get(0).sit(a, "a"));
        // A taken seat refuses a second player.
        assertFalse(session.getSeats().get(0).sit(b, "b"));
        session.getSeats().get(1).sit(b, "b");
        session.getEscrow().deposit(a, "minecraft:gold_ingot", 2);
        session.getEscrow().deposit(a, "minecraft:emerald", 1);
        session.getEscrow().deposit(b, "minecraft:gold_ingot", 3);
        // c never sat, so nothing is refunded.
        assertEquals(new GameSession.DisconnectResult(Map.of(), null), session.handlePlayerDisconnect(c));
        // The session is still waiting, not betting, so b being left alone names no winner.
        assertEquals(new GameSession.DisconnectResult(Map.of("minecraft:gold_ingot", 2, "minecraft:emerald", 1), null),
                session.handlePlayerDisconnect(a));
        // b's 3 gold stay in the pot.
        assertEquals(3, session.getEscrow().getTotalItemCount());
    }

    @Test
    void anEmptyTableWaitsAgainOnlyOnceThePotIsEmpty() {
        session.getSeats().get(0).sit(a, "a");
        session.getEscrow().deposit(c, "minecraft:gold_ingot", 1);
        session.setState(GameSession.State.FINISHED);
        session.handlePlayerDisconnect(a);
        // The table is empty, but c's 1 item keeps the pot non-empty, so the state stays FINISHED.
        assertEquals(GameSession.State.FINISHED, session.getState());
        session.getSeats().get(0).sit(a, "a");
        session.getEscrow().claimPayout(a);
        session.handlePlayerDisconnect(a);
        assertEquals(GameSession.State.WAITING_FOR_PLAYERS, session.getState());
        // Once the pot is claimed and empty, the reset also clears the claimed flag.
        assertFalse(session.getEscrow().isClaimed());
    }
}
