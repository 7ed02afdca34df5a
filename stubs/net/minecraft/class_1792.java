// Stand-in for Minecraft's Item.
package net.minecraft;

public class class_1792 {
    private final int maxStackSize;
    public class_1792(class_1793 properties) { maxStackSize = properties.maxStackSize; }
    public int method_7882() { return maxStackSize; }
    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }
    public static class class_1793 {
        private int maxStackSize = 64;
        public class_1793 method_7889(int max) { maxStackSize = max; return this; }
    }
}
