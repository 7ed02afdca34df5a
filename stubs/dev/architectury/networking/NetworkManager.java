// Stand-in for Architectury API's NetworkManager; receive hands a client packet to its receiver.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public final class NetworkManager {
    private static final Map<class_2960, NetworkReceiver> RECEIVERS = new HashMap<>();
    public enum Side { C2S }
    public interface NetworkReceiver { void receive(class_2540 buf, PacketContext context); }
    public interface PacketContext { class_1657 getPlayer(); void queue(Runnable task); }
    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver receiver) { RECEIVERS.put(id, receiver); }
    public static void receive(class_2960 id, class_2540 buf, class_1657 player) {
        NetworkReceiver receiver = RECEIVERS.get(id);
        if (receiver != null) receiver.receive(buf, new PacketContext() {
            public class_1657 getPlayer() { return player; }
            // Runs the task at once, where Architectury queues it onto the game thread.
            public void queue(Runnable task) { task.run(); }
        });
    }
}
