// Stand-in for Minecraft's BlockBehaviour and its Properties.
package net.minecraft;

public abstract class class_4970 {
    /**
     * Each setter here ignores its arguments and returns itself.
     */
    public static class class_2251 {
        public static class_2251 method_9637() { return new class_2251(); }
        public class_2251 method_31710(class_3620 color) { return this; }
        public class_2251 method_9629(float destroyTime, float explosionResistance) { return this; }
        public class_2251 method_9626(class_2498 sound) { return this; }
    }
}
