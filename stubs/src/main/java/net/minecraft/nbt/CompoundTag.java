// Stand-in for Minecraft's CompoundTag (a real tag map).
package net.minecraft.nbt;
import com.mojang.serialization.*;
import java.util.*;
public final class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = Codec.basic((o, tag) -> DataResult.success(NbtOps.convert(o, tag)),
            (o, t) -> NbtOps.toTag(o, t) instanceof CompoundTag c ? DataResult.success(c) : DataResult.error(() -> "Not a compound: " + t));
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }
    public Set<String> keySet() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public CompoundTag copy() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.tags.put(k, v.copy())); return c; }
    public void putInt(String key, int v) { put(key, new NumericTag(v)); }
    public void putLong(String key, long v) { put(key, new NumericTag(v)); }
    public void putByte(String key, byte v) { put(key, new NumericTag(v)); }
    public void putDouble(String key, double v) { put(key, new NumericTag(v)); }
    public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    public void putString(String key, String v) { put(key, StringTag.valueOf(v)); }
    private Optional<Number> num(String key) { return Optional.ofNullable(get(key)).flatMap(Tag::asNumber); }
    /**
     * Doubles truncate here, so -1.5 reads as -1, while Minecraft's DoubleTag and FloatTag floor
     * it to -2.
     */
    public Optional<Integer> getInt(String key) { return num(key).map(Number::intValue); }
    public Optional<Long> getLong(String key) { return num(key).map(Number::longValue); }
    public Optional<Double> getDouble(String key) { return num(key).map(Number::doubleValue); }
    public Optional<Boolean> getBoolean(String key) { return num(key).map(n -> n.byteValue() != 0); }
    public Optional<String> getString(String key) { return Optional.ofNullable(get(key)).flatMap(Tag::asString); }
    public Optional<CompoundTag> getCompound(String key) { return Optional.ofNullable(get(key)).flatMap(Tag::asCompound); }
    public Optional<ListTag> getList(String key) { return Optional.ofNullable(get(key)).flatMap(Tag::asList); }
    public int getIntOr(String key, int def) { return getInt(key).orElse(def); }
    public long getLongOr(String key, long def) { return getLong(key).orElse(def); }
    public double getDoubleOr(String key, double def) { return getDouble(key).orElse(def); }
    public boolean getBooleanOr(String key, boolean def) { return getBoolean(key).orElse(def); }
    public String getStringOr(String key, String def) { return getString(key).orElse(def); }
    public CompoundTag getCompoundOrEmpty(String key) { return getCompound(key).orElseGet(CompoundTag::new); }
    public ListTag getListOrEmpty(String key) { return getList(key).orElseGet(ListTag::new); }
    public <T> Optional<T> read(String key, Codec<T> codec) { Tag t = get(key); return t == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, t).result(); }
    public <T> void store(String key, Codec<T> codec, T value) { codec.encodeStart(NbtOps.INSTANCE, value).result().ifPresent(t -> put(key, t)); }
    public <T> Optional<T> read(String key, Codec<T> codec, DynamicOps<Tag> ops) { Tag t = get(key); return t == null ? Optional.empty() : codec.parse(ops, t).result(); }
    public <T> void store(String key, Codec<T> codec, DynamicOps<Tag> ops, T value) { codec.encodeStart(ops, value).result().ifPresent(t -> put(key, t)); }
    public void putLongArray(String key, long[] v) { put(key, new LongArrayTag(v)); }
    /**
     * A ListTag is also read here, with non-numeric elements giving 0; in Minecraft only a
     * LongArrayTag yields a value.
     */
    public Optional<long[]> getLongArray(String key) { Tag t = get(key); return t instanceof LongArrayTag a ? Optional.of(a.getAsLongArray()) : t instanceof ListTag l ? Optional.of(l.stream().mapToLong(e -> e.asLong().orElse(0L)).toArray()) : Optional.empty(); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints Java map form such as {a=NumericTag[box=1]}, not Minecraft's SNBT text {a:1}.
     */
    @Override public String toString() { return tags.toString(); }
}
