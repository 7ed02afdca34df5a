// Stand-in for Minecraft's Registries keys; each key here is the registry it names.
package net.minecraft;

public final class class_7924 {
    public static final class_2378<class_2248> field_41254 = new class_2378<>(null);
    public static final class_2378<class_1792> field_41197 = class_7923.field_41178;
    public static final class_2378<class_2591<?>> field_41255 = new class_2378<>(null);
    public static final class_2378<class_1761> field_44688 = new class_2378<>(null);
    public static final class_2378<class_3414> field_41225 = new class_2378<>(null);
}
