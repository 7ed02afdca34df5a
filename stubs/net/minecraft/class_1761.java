// Stand-in for Minecraft's CreativeModeTab and its Builder.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    public final class_2561 title;
    public final Supplier<class_1799> icon;
    public final List<class_1792> items = new ArrayList<>();
    /**
     * Runs the generator once here with null parameters; Minecraft runs it later with real display
     * parameters.
     */
    private class_1761(class_7913 builder) { title = builder.title; icon = builder.icon; builder.generator.accept(null, items::add); }
    public interface class_7914 { void accept(Object parameters, class_7704 output); }
    public interface class_7704 { void method_45421(class_1792 item); }
    public static class class_7913 {
        private class_2561 title;
        private Supplier<class_1799> icon;
        private class_7914 generator = (parameters, output) -> {};
        public class_7913 method_47321(class_2561 title) { this.title = title; return this; }
        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }
        public class_7913 method_47317(class_7914 generator) { this.generator = generator; return this; }
        public class_1761 method_47324() { return new class_1761(this); }
    }
}
