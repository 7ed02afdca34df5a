// Stand-in for Minecraft's Registry (and DefaultedRegistry, when given a default).
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final T defaultValue;
    public class_2378(T defaultValue) { this.defaultValue = defaultValue; }
    /**
     * Re-registering an id overwrites it here; Minecraft's registry rejects duplicate ids.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) { registry.byId.put(id, value); registry.ids.put(value, id); return value; }
    public T method_10223(class_2960 id) { return byId.getOrDefault(id, defaultValue); }
    public class_2960 method_10221(T value) { return ids.get(value); }
}
