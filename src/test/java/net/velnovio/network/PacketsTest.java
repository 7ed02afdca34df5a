/*
 * Checks that each of four packet types survives a round trip: the packet's encode method writes
 * to an in-memory byte array, and the matching static decode reads a new packet back from those
 * same bytes. Each decoded field is then compared with the value the original was built with.
 */
package net.velnovio.network;

import static org.junit.jupiter.api.Assertions.*;

import example.Example.Encoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import net.velnovio.network.c2s.GameActionPacket;
import net.velnovio.network.c2s.PlaceBetPacket;
import net.velnovio.network.s2c.PrivateHandSyncPacket;
import net.velnovio.network.s2c.SyncTableStatePacket;
import org.junit.jupiter.api.Test;

class PacketsTest {
    @Test
    void packetsReadBackWhatTheyWrote() throws IOException {
        PlaceBetPacket bet = PlaceBetPacket.decode(written(new PlaceBetPacket("minecraft:gold_ingot", 12)::encode));
        // Wrapping both fields in a list checks item id and count in one assertion, and a failure
        // reports both values together.
        assertEquals(List.of("minecraft:gold_ingot", 12), List.of(bet.getItemId(), bet.getCount()));
        assertEquals("leave", GameActionPacket.decode(written(new GameActionPacket("leave")::encode)).getActionType());
        assertEquals(List.of(4, 1, 6), PrivateHandSyncPacket.decode(written(new PrivateHandSyncPacket(List.of(4, 1, 6))::encode)).getDiceValues());
        SyncTableStatePacket state = SyncTableStatePacket.decode(written(new SyncTableStatePacket("BETTING", 15, 30, 2)::encode));
        assertEquals(List.of("BETTING", 15, 30, 2),
                List.of(state.getStateName(), state.getTotalPotItems(), state.getTurnTimerSeconds(), state.getCurrentTurnSeatIndex()));
    }

    /**
     * Runs the encoder against a DataOutputStream backed by a growing byte buffer, then returns a
     * DataInputStream that starts at the first of exactly those written bytes.
     */
    private static DataInputStream written(Encoder packet) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        packet.encode(new DataOutputStream(bytes));
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }
}
