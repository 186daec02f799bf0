// Stand-in for Minecraft's CompoundTag: an ordered map of keys to strings, numbers and compounds.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public void putString(String key, String value) { map.put(key, value); }
    public void putFloat(String key, float value) { map.put(key, value); }
    public void putInt(String key, int value) { map.put(key, value); }
    public void putBoolean(String key, boolean value) { map.put(key, (byte) (value ? 1 : 0)); }
    public Tag put(String key, Tag value) { map.put(key, value); return value; }
    public boolean contains(String key) { return map.containsKey(key); }
    public void remove(String key) { map.remove(key); }
    public boolean isEmpty() { return map.isEmpty(); }
    public String getString(String key) { return map.get(key) instanceof String s ? s : ""; }
    public float getFloat(String key) { return map.get(key) instanceof Number n ? n.floatValue() : 0f; }
    public int getInt(String key) { return map.get(key) instanceof Number n ? n.intValue() : 0; }
    public boolean getBoolean(String key) { return map.get(key) instanceof Number n && n.byteValue() != 0; }
    public CompoundTag getCompound(String key) { return map.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        map.forEach((k, v) -> copy.map.put(k, v instanceof CompoundTag c ? c.copy() : v));
        return copy;
    }

    /**
     * Gives Java map text such as {a=1}, whereas Minecraft's tags print as SNBT.
     */
    @Override public String toString() { return map.toString(); }
}
