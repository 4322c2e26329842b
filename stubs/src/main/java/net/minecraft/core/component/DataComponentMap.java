// Stand-in for Minecraft's DataComponentMap (a real component map).
package net.minecraft.core.component;
import java.util.*;
public final class DataComponentMap implements DataComponentGetter {
    private final Map<DataComponentType<?>, Object> map;
    DataComponentMap(Map<DataComponentType<?>, Object> map) { this.map = map; }
    public static Builder builder() { return new Builder(); }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }
    public Set<DataComponentType<?>> keySet() { return map.keySet(); }
    @Override public boolean equals(Object o) { return o instanceof DataComponentMap m && m.map.equals(map); }
    @Override public int hashCode() { return map.hashCode(); }
    public static final class Builder {
        private final Map<DataComponentType<?>, Object> map = new HashMap<>();
        public <T> Builder set(DataComponentType<T> type, T value) { if (value == null) map.remove(type); else map.put(type, value); return this; }
        public DataComponentMap build() { return new DataComponentMap(new HashMap<>(map)); }
    }
}
