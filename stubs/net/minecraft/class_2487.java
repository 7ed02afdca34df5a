// Stand-in for Minecraft's CompoundTag, holding byte arrays.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, byte[]> values = new HashMap<>();
    public void method_10570(String key, byte[] value) { values.put(key, value); }
    public boolean method_10545(String key) { return values.containsKey(key); }
    public byte[] method_10547(String key) { return values.getOrDefault(key, new byte[0]); }
}
