// Stand-in for Minecraft's Player.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    public final class_1723 field_7498 = new class_1723();
    public final List<class_2561> messages = new ArrayList<>();
    private final class_1661 inventory = new class_1661(this);
    private final GameProfile profile;
    private boolean shiftKeyDown;
    protected class_1657(class_1937 level, GameProfile profile) { super(level, profile.getId()); this.profile = profile; }
    public class_1661 method_31548() { return inventory; }
    public GameProfile method_7334() { return profile; }
    public boolean method_5715() { return shiftKeyDown; }
    public void method_5660(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    /**
     * Always slot 0, where Minecraft uses the selected hotbar slot.
     */
    public class_1799 method_6047() { return inventory.field_7547.get(0); }
    public void method_7353(class_2561 message, boolean actionBar) { messages.add(message); }
}
