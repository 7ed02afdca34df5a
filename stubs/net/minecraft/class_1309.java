// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 {
    private final class_1937 level;
    private final UUID uuid;
    private class_243 position = new class_243(0, 0, 0);
    protected class_1309(class_1937 level, UUID uuid) { this.level = level; this.uuid = uuid; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_37908() { return level; }
    public class_243 method_19538() { return position; }
    public void method_5814(double x, double y, double z) { position = new class_243(x, y, z); }
}
