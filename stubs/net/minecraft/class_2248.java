// Stand-in for Minecraft's Block.
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this);
    public class_2248(class_4970.class_2251 properties) {}
    public class_2680 method_9564() { return defaultState; }
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {}
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return class_1269.field_5811; }
    /**
     * Minecraft also requires a block entity here; this stub does not check.
     */
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) { if (!state.method_27852(newState.method_26204())) level.method_8544(pos); }
}
