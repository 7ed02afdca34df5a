// Stand-in for Minecraft's Containers.
package net.minecraft;

public final class class_1264 {
    /**
     * Records the stack as one drop, where Minecraft spawns item entities in the world.
     */
    public static void method_5449(class_1937 level, double x, double y, double z, class_1799 stack) { level.drops.add(new class_1937.Drop(x, y, z, stack)); }
}
