// Stand-in for Minecraft's ItemStack.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private int count;
    private class_2487 tag;
    public class_1799(class_1792 item) { this(item, 1); }
    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }
    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }
    public boolean method_7985() { return tag != null; }
    public void method_7980(class_2487 tag) { this.tag = tag; }
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    @Override public String toString() { return count + " " + item; }
}
