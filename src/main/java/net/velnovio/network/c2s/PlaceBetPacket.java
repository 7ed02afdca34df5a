/*
 * Carries a bet request from the client: which item and how many. On the wire the id is a writeUTF
 * string, followed by the count as an int.
 */
package net.velnovio.network.c2s;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PlaceBetPacket {

    private final String itemId;
    private final int count;

    public PlaceBetPacket(String itemId, int count) {
        this.itemId = itemId;
        this.count = count;
    }

    public String getItemId() {
        return this.itemId;
    }

    public int getCount() {
        return this.count;
    }

    /** Field order here must match decode exactly. */
    public void encode(DataOutputStream out) throws IOException {
        out.writeUTF(this.itemId);
        out.writeInt(this.count);
    }

    public static PlaceBetPacket decode(DataInputStream in) throws IOException {
        // The id is read before the count, in the order encode wrote them.
        String item = in.readUTF();
        int count = in.readInt();
        return new PlaceBetPacket(item, count);
    }
}
