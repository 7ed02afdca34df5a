/*
 * Carries one action name from the client as a single string; encode writes it with writeUTF and
 * decode reads it back with readUTF, so both sides use the same length-prefixed format.
 */
package net.velnovio.network.c2s;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GameActionPacket {

    private final String actionType;

    public GameActionPacket(String actionType) {
        this.actionType = actionType;
    }

    public String getActionType() {
        return this.actionType;
    }

    public void encode(DataOutputStream out) throws IOException {
        out.writeUTF(this.actionType);
    }

    public static GameActionPacket decode(DataInputStream in) throws IOException {
        return new GameActionPacket(in.readUTF());
    }
}
