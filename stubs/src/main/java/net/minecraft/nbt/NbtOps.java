// Stand-in for Minecraft's NbtOps.
package net.minecraft.nbt;
import com.mojang.serialization.*;
import java.util.*;
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
    private NbtOps() {}
    /**
     * An empty value is a new CompoundTag here; Minecraft's NbtOps returns the end tag.
     */
    public Tag empty() { return new CompoundTag(); }
    /**
     * Keeps the Number's own type; Minecraft turns every Number into a DoubleTag.
     */
    public Tag createNumeric(Number n) { return new NumericTag(n); }
    public Tag createString(String s) { return StringTag.valueOf(s); }
    public Tag createBoolean(boolean b) { return new NumericTag((byte) (b ? 1 : 0)); }
    public Tag createMap(Map<String, Tag> map) { CompoundTag c = new CompoundTag(); map.forEach(c::put); return c; }
    /**
     * Always a ListTag, while Minecraft packs lists of only bytes, ints or longs into array tags.
     */
    public Tag createList(List<Tag> list) { ListTag l = new ListTag(); l.addAll(list); return l; }
    public DataResult<Number> getNumberValue(Tag t) { return t instanceof NumericTag n ? DataResult.success(n.box()) : DataResult.error(() -> "Not a number: " + t); }
    public DataResult<String> getStringValue(Tag t) { return t instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + t); }
    public DataResult<Map<String, Tag>> getMap(Tag t) {
        if (!(t instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + t);
        Map<String, Tag> m = new LinkedHashMap<>(); c.keySet().forEach(k -> m.put(k, c.get(k))); return DataResult.success(m);
    }
    /**
     * A LongArrayTag fails here; Minecraft reads array tags as lists.
     */
    public DataResult<List<Tag>> getList(Tag t) { return t instanceof ListTag l ? DataResult.success(List.copyOf(l)) : DataResult.error(() -> "Not a list: " + t); }
    public static <T> T convert(DynamicOps<T> ops, Tag tag) {
        if (tag instanceof CompoundTag c) { Map<String, T> m = new LinkedHashMap<>(); c.keySet().forEach(k -> m.put(k, convert(ops, c.get(k)))); return ops.createMap(m); }
        if (tag instanceof ListTag l) return ops.createList(l.stream().map(t -> convert(ops, t)).toList());
        if (tag instanceof StringTag s) return ops.createString(s.value());
        if (tag instanceof LongArrayTag a) return ops.createList(java.util.Arrays.stream(a.getAsLongArray()).mapToObj(ops::createLong).toList());
        return ops.createNumeric(((NumericTag) tag).box());
    }
    public static <T> Tag toTag(DynamicOps<T> ops, T value) {
        if (value instanceof Tag t && ops.getClass() == NbtOps.class) return t;
        DataResult<Map<String, T>> map = ops.getMap(value);
        if (map.isSuccess()) { CompoundTag c = new CompoundTag(); map.getOrThrow().forEach((k, v) -> c.put(k, toTag(ops, v))); return c; }
        DataResult<List<T>> list = ops.getList(value);
        if (list.isSuccess()) { ListTag l = new ListTag(); list.getOrThrow().forEach(v -> l.add(toTag(ops, v))); return l; }
        DataResult<String> s = ops.getStringValue(value);
        if (s.isSuccess()) return StringTag.valueOf(s.getOrThrow());
        return ops.getNumberValue(value).map(INSTANCE::createNumeric).result().orElseGet(() -> INSTANCE.createBoolean(ops.getBooleanValue(value).result().orElse(false)));
    }
}
