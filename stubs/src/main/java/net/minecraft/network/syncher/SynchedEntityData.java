// Stand-in for Minecraft's SynchedEntityData (plain value map; values are copied to a client copy by tests).
package net.minecraft.network.syncher;
import java.util.*;
import java.util.concurrent.atomic.*;
public class SynchedEntityData {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Map<EntityDataAccessor<?>, Object> values;
    private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) { this.values = values; }
    /**
     * Owner is ignored and ids come from one global counter, unlike Minecraft's per-class
     * numbering.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) { return serializer.createAccessor(IDS.getAndIncrement()); }
    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) { if (!values.containsKey(key)) throw new IllegalArgumentException("Undefined data " + key); return (T) values.get(key); }
    public <T> void set(EntityDataAccessor<T> key, T value) { get(key); values.put(key, value); }
    /**
     * Returns every value, unlike Minecraft, which lists only values that differ from their
     * defaults and gives null when there are none.
     */
    public List<DataValue> getNonDefaultValues() { return values.entrySet().stream().map(e -> new DataValue(e.getKey(), e.getValue())).toList(); }
    public void assignValues(List<DataValue> list) { list.forEach(v -> values.put(v.accessor(), v.value())); }
    public record DataValue(EntityDataAccessor<?> accessor, Object value) {}
    public static class Builder {
        private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();
        public Builder(Object entity) {}
        public <T> Builder define(EntityDataAccessor<T> key, T value) { values.put(key, value); return this; }
        public SynchedEntityData build() { return new SynchedEntityData(values); }
    }
}
