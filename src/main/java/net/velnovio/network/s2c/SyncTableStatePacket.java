/*
 * Carries a table snapshot: a state name, a pot item count, a turn timer in seconds and the seat
 * index whose turn it is. encode writes these four fields in a fixed order and decode reads them
 * back in that same order, rebuilding an equal packet.
 */
package net.velnovio.network.s2c;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SyncTableStatePacket {

    private final String stateName;
    private final int totalPotItems;
    private final int turnTimerSeconds;
    private final int currentTurnSeatIndex;

    public SyncTableStatePacket(String stateName, int totalPotItems, int turnTimerSeconds, int currentTurnSeatIndex) {
        this.stateName = stateName;
        this.totalPotItems = totalPotItems;
        this.turnTimerSeconds = turnTimerSeconds;
        this.currentTurnSeatIndex = currentTurnSeatIndex;
    }

    public String getStateName() {
        return this.stateName;
    }

    public int getTotalPotItems() {
        return this.totalPotItems;
    }

    public int getTurnTimerSeconds() {
        return this.turnTimerSeconds;
    }

    public int getCurrentTurnSeatIndex() {
        return this.currentTurnSeatIndex;
    }

    public void encode(DataOutputStream out) throws IOException {
        // writeUTF writes a 2-byte length and then modified UTF-8, so a null name or one over
        // 65535 encoded bytes makes encode throw; the name "A" takes 3 bytes, giving 15 bytes in
        // all with the three ints.
        out.writeUTF(this.stateName);
        out.writeInt(this.totalPotItems);
        out.writeInt(this.turnTimerSeconds);
        out.writeInt(this.currentTurnSeatIndex);
    }

    public static SyncTableStatePacket decode(DataInputStream in) throws IOException {
        // The three ints are indistinguishable on the wire, so swapping any read here would
        // quietly mix up pot, timer and seat.
        String state = in.readUTF();
        int pot = in.readInt();
        int timer = in.readInt();
        int seat = in.readInt();
        return new SyncTableStatePacket(state, pot, timer, seat);
    }
}
