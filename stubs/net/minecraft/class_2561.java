// Stand-in for Minecraft's Component: a translation key and its arguments.
package net.minecraft;

import java.util.Arrays;

public record class_2561(String key, Object... args) {
    public static class_2561 method_43469(String key, Object... args) { return new class_2561(key, args); }
    public static class_2561 method_43471(String key) { return new class_2561(key); }
    @Override public String toString() { return key + Arrays.toString(args); }
}
