// Stand-in for Minecraft's BlockEntity.
package net.minecraft;

public abstract class class_2586 {
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private boolean removed;
    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) { field_11867 = pos; }
    public void method_10996() { removed = false; }
    public void method_11012() { removed = true; }
    public boolean method_11015() { return removed; }
    public class_1937 method_10997() { return field_11863; }
    public class_2338 method_11016() { return field_11867; }
    /**
     * Does nothing, where Minecraft marks the chunk as needing save.
     */
    public void method_5431() {}
    protected void method_11007(class_2487 tag) {}
    public void method_11014(class_2487 tag) {}
    public class_2487 method_38244() { class_2487 tag = new class_2487(); method_11007(tag); return tag; }
}
