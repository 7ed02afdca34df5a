// Stand-in for Minecraft's Inventory: the 36 main slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public class class_1661 {
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    private final class_1657 player;
    public class_1661(class_1657 player) { this.player = player; }
    /**
     * Searches only the 36 main slots and ignores craftSlots. Minecraft also searches armor,
     * offhand and craft slots, and with max 0 it counts matches without removing them.
     */
    public int method_29280(Predicate<class_1799> predicate, int max, class_1263 craftSlots) {
        int removed = 0;
        for (class_1799 stack : field_7547) {
            if (removed == max || !predicate.test(stack)) continue;
            int n = Math.min(max - removed, stack.method_7947());
            stack.method_7939(stack.method_7947() - n);
            removed += n;
        }
        return removed;
    }
    public void method_7398(class_1799 stack) {
        class_1792 item = stack.method_7909();
        for (boolean merge : new boolean[] {true, false}) {
            for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
                class_1799 slot = field_7547.get(i);
                if (merge ? !slot.method_31574(item) || slot.method_7985() || stack.method_7985() : !slot.method_7960()) continue;
                if (!merge) field_7547.set(i, slot = new class_1799(item, 0));
                int n = Math.min(stack.method_7947(), item.method_7882() - slot.method_7947());
                slot.method_7939(slot.method_7947() + n);
                stack.method_7939(stack.method_7947() - n);
            }
        }
        class_243 at = player.method_19538();
        if (!stack.method_7960()) class_1264.method_5449(player.method_37908(), at.x(), at.y(), at.z(), stack);
    }
}
