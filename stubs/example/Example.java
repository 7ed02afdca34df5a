// The host's part, as the game and its loader would play it: starts the mod from fabric.mod.json and plays one table through.
package example;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import dev.architectury.networking.NetworkManager;
import io.netty.buffer.Unpooled;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import net.velnovio.game.TableSeat;
import net.velnovio.mc.ModNetwork;
import net.velnovio.mc.ModRegistry;
import net.velnovio.mc.TableBlockEntity;
import net.velnovio.network.c2s.GameActionPacket;
import net.velnovio.network.c2s.PlaceBetPacket;

public final class Example {
    private static final Map<UUID, String> NAMES = new LinkedHashMap<>();
    private static boolean started;

    /** Calls each main entrypoint that fabric.mod.json names, once, as the loader does. */
    public static synchronized void startMod() throws Exception {
        if (started) return;
        started = true;
        for (var entry : json("fabric.mod.json", JsonObject.class).getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            // Only the "Class::method" form is handled, by calling a static no-argument method; a
            // plain class name, which Fabric's loader instantiates and calls onInitialize on,
            // fails here.
            String[] target = entry.getAsString().split("::");
            Class.forName(target[0]).getMethod(target[1]).invoke(null);
        }
    }

    public static class_1792 item(String id) { return class_7923.field_41178.method_10223(class_2960.method_12829(id)); }

    /** A player who joined the server, standing at x in the level, with these stacks in their first slots. */
    public static class_3222 join(MinecraftServer server, class_1937 level, String name, double x, class_1799... stacks) {
        class_3222 player = new class_3222(level, new GameProfile(UUID.randomUUID(), name));
        player.method_5814(x, 64, 0);
        for (int i = 0; i < stacks.length; i++) player.method_31548().field_7547.set(i, stacks[i]);
        server.method_3760().method_14571().add(player);
        NAMES.put(player.method_5667(), name);
        return player;
    }

    /** Places a gaming table, as the block item does. */
    public static TableBlockEntity place(class_1937 level, class_2338 pos, class_1657 placer) {
        class_2680 state = ModRegistry.GAMING_TABLE.get().method_9564();
        level.method_8652(pos, state, 3);
        state.method_26204().method_9567(level, pos, state, placer, new class_1799(ModRegistry.GAMING_TABLE_ITEM.get()));
        return (TableBlockEntity) level.method_8321(pos);
    }

    public static class_1269 click(class_1937 level, class_2338 pos, class_1657 player, boolean crouching) {
        player.method_5660(crouching);
        class_2680 state = ModRegistry.GAMING_TABLE.get().method_9564();
        // Always the main hand, where the game passes whichever hand the player used.
        return state.method_26204().method_9534(state, level, pos, player, class_1268.field_5808, new class_3965());
    }

    public interface Encoder { void encode(DataOutputStream out) throws IOException; }

    /** Sends a packet from the player's client on the given channel. */
    public static void send(class_2960 channel, class_1657 player, Encoder packet) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        packet.encode(new DataOutputStream(bytes));
        // The bytes go straight to the receiver registered for the channel, on this thread and
        // with no network between. The packet is therefore fully handled before send returns,
        // where the game would deliver it later on the server.
        NetworkManager.receive(channel, new class_2540(Unpooled.wrappedBuffer(bytes.toByteArray())), player);
    }

    public static void main(String[] args) throws Exception {
        startMod();
        MinecraftServer server = new MinecraftServer();
        class_1937 level = new class_1937(server, false);
        class_1792 gold = item("minecraft:gold_ingot");
        class_3222 alice = join(server, level, "Alice", 0, new class_1799(gold, 64), new class_1799(gold, 32));
        class_3222 bob = join(server, level, "Bob", 2, new class_1799(gold, 32));
        class_2338 pos = new class_2338(1, 64, 0);
        Map<String, String> lang = json("assets/velnovio/lang/en_us.json", Map.class);

        TableBlockEntity table = place(level, pos, alice);
        show("Alice places a gaming table", lang, table, level, alice, bob);
        click(level, pos, alice, false);
        show("Alice right-clicks holding 64 gold ingots", lang, table, level, alice, bob);
        click(level, pos, alice, true);
        show("Alice crouch-right-clicks", lang, table, level, alice, bob);
        click(level, pos, alice, false);
        click(level, pos, bob, false);
        show("Alice and Bob right-click", lang, table, level, alice, bob);
        send(ModNetwork.PLACE_BET, alice, new PlaceBetPacket("minecraft:gold_ingot", 10)::encode);
        send(ModNetwork.PLACE_BET, bob, new PlaceBetPacket("gold_ingot", 5)::encode);
        show("Alice bets 10 gold ingots and Bob 5", lang, table, level, alice, bob);
        send(ModNetwork.GAME_ACTION, bob, new GameActionPacket("ready")::encode);
        show("Bob says ready", lang, table, level, alice, bob);
        send(ModNetwork.GAME_ACTION, alice, new GameActionPacket("leave")::encode);
        show("Alice leaves", lang, table, level, alice, bob);
        server.method_3760().method_14611(bob);
        show("Bob quits", lang, table, level, alice, bob);
        level.method_8650(pos, false);
        show("The table is broken", lang, table, level, alice, bob);
    }

    private static void show(String step, Map<String, String> lang, TableBlockEntity be, class_1937 level, class_3222... players) {
        System.out.println("== " + step);
        for (class_3222 player : players) {
            String name = player.method_7334().getName();
            for (class_2561 m : player.messages) System.out.println("  " + name + " sees: " + String.format(lang.get(m.key()), m.args()));
            player.messages.clear();
            System.out.println("  " + name + " holds: " + player.method_31548().field_7547.stream().filter(s -> !s.method_7960()).toList());
        }
        var table = be.table();
        var session = table.getSession();
        System.out.println("  table: " + session.getGameType().getDisplayName() + ", " + session.getState()
                + (be.method_11015() ? ", removed" : "") + ", owner " + NAMES.get(table.getOwner())
                + ", seated " + session.getSeats().stream().filter(TableSeat::isOccupied).map(s -> NAMES.get(s.getOccupant()) + (s.isReady() ? " (ready)" : "")).toList());
        Map<String, Map<String, Integer>> pot = new LinkedHashMap<>();
        table.getEscrow().computeRefund().forEach((id, items) -> pot.put(NAMES.get(id), items));
        System.out.println("  pot: " + pot + ", house bank: " + table.getHouseBank().getBalance() + " " + table.getHouseBank().getCurrency());
        if (!level.sounds.isEmpty()) System.out.println("  sounds: " + level.sounds);
        if (!level.drops.isEmpty()) System.out.println("  dropped: " + level.drops);
        level.sounds.clear();
    }

    private static <T> T json(String resource, Class<T> type) throws IOException {
        try (var reader = new InputStreamReader(Example.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        }
    }
}
