// Stand-in for Architectury API's CreativeTabRegistry.
package dev.architectury.registry;

import java.util.function.Consumer;
import net.minecraft.class_1761;

public final class CreativeTabRegistry {
    public static class_1761 create(Consumer<class_1761.class_7913> callback) { class_1761.class_7913 builder = new class_1761.class_7913(); callback.accept(builder); return builder.method_47324(); }
}
