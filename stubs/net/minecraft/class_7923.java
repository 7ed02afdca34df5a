// Stand-in for Minecraft's BuiltInRegistries: the item registry with a few vanilla items.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_1802.field_8162);
    static {
        class_2378.method_10230(field_41178, new class_2960("minecraft", "air"), class_1802.field_8162);
        class_2378.method_10230(field_41178, new class_2960("minecraft", "gold_ingot"), new class_1792(new class_1792.class_1793()));
        class_2378.method_10230(field_41178, new class_2960("minecraft", "ender_pearl"), new class_1792(new class_1792.class_1793().method_7889(16)));
    }
}
