/*
 * Sends a list of integer values as a count followed by each value as a 4-byte int. The
 * constructor copies its input list, the getter hands out a read-only view, and decode reads
 * fields in exactly the order encode writes them.
 */
package net.velnovio.network.s2c;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrivateHandSyncPacket {

    private final List<Integer> diceOrCardValues;

    public PrivateHandSyncPacket(List<Integer> diceOrCardValues) {
        // Copying means later changes to the caller's list do not change this packet.
        this.diceOrCardValues = new ArrayList<>(diceOrCardValues);
    }

    public List<Integer> getDiceValues() {
        return Collections.unmodifiableList(this.diceOrCardValues);
    }

    public void encode(DataOutputStream out) throws IOException {
        // The count goes first so decode knows how many ints follow; for example, [3, 5] encodes
        // as 12 bytes: 2, 3, 5.
        out.writeInt(this.diceOrCardValues.size());

        for (int val : this.diceOrCardValues) {
            out.writeInt(val);
        }
    }

    public static PrivateHandSyncPacket decode(DataInputStream in) throws IOException {
        // A zero or negative count skips the loop and yields an empty list.
        int size = in.readInt();
        List<Integer> list = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            list.add(in.readInt());
        }

        return new PrivateHandSyncPacket(list);
    }
}
