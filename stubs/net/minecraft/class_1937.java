// Stand-in for Minecraft's Level: its blocks, block entities, sounds played and items dropped.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;
    public final List<class_3414> sounds = new ArrayList<>();
    public final List<Drop> drops = new ArrayList<>();
    private final MinecraftServer server;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public record Drop(double x, double y, double z, class_1799 stack) {}
    public class_1937(MinecraftServer server, boolean clientSide) { this.server = server; this.field_9236 = clientSide; }
    public MinecraftServer method_8503() { return server; }
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }
    /**
     * Only records the sound; player, position, volume and pitch are dropped.
     */
    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) { sounds.add(sound); }
    /**
     * Flags are ignored, so no neighbor updates or client sync happen, unlike Minecraft's
     * setBlock.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = states.getOrDefault(pos, class_2246.field_10124.method_9564());
        states.put(pos, state);
        old.method_26204().method_9536(old, this, pos, state, false);
        if (state.method_26204() instanceof class_2237 block && !blockEntities.containsKey(pos)) {
            class_2586 entity = block.method_10123(pos, state);
            entity.field_11863 = this;
            blockEntities.put(pos, entity);
            entity.method_10996();
        }
        return true;
    }
    public boolean method_8650(class_2338 pos, boolean moved) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); }
    public void method_8544(class_2338 pos) { class_2586 entity = blockEntities.remove(pos); if (entity != null) entity.method_11012(); }
}
