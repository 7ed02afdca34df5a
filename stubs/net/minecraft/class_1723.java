// Stand-in for Minecraft's InventoryMenu.
package net.minecraft;

public class class_1723 {
    private final class_1263 craftSlots = new class_1263() {};
    public class_1263 method_29281() { return craftSlots; }
}
