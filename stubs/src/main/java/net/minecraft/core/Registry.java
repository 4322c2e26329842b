// Stand-in for Minecraft's Registry (a working in-memory registry with tag sets).
package net.minecraft.core;
import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Identifier defaultId;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
    public Registry(ResourceKey<? extends Registry<T>> key, Identifier defaultId) { this.key = key; this.defaultId = defaultId; }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { return register(registry, ResourceKey.create(registry.key, id), value); }
    public static <V, T extends V> T register(Registry<V> registry, String id, T value) { return register(registry, Identifier.parse(id), value); }
    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { registerForHolder(registry, key, value); return value; }
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        if (registry.byId.containsKey(key.identifier())) throw new IllegalStateException("Duplicate registration " + key);
        Holder.Reference<T> holder = new Holder.Reference<>(registry, key, value);
        registry.byId.put(key.identifier(), holder);
        // A value registered under two ids is accepted here, and getKey then gives the later id;
        // Minecraft's registry rejects a duplicate value.
        registry.byValue.put(value, holder);
        return holder;
    }
    public T getValue(Identifier id) { Holder.Reference<T> h = byId.get(id); return h != null ? h.value() : defaultId == null || id.equals(defaultId) ? null : getValue(defaultId); }
    public T getValue(ResourceKey<T> key) { return key == null ? null : getValue(key.identifier()); }
    public Identifier getKey(T value) { Holder.Reference<T> h = byValue.get(value); return h != null ? h.key().identifier() : defaultId; }
    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return get(key.identifier()); }
    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return get(key).orElseThrow(() -> new IllegalStateException("Missing " + key)); }
    public int getId(T value) { return stream().toList().indexOf(value); }
    /**
     * Encoding a value that was never registered gives the default id here, or a null id where
     * there is no default, while Minecraft's codec fails with an unregistered-holder error.
     */
    public Codec<T> byNameCodec() { return Identifier.CODEC.comapFlatMap(id -> containsKey(id) ? DataResult.success(getValue(id)) : DataResult.error(() -> "Unknown registry key in " + key + ": " + id), this::getKey); }
    public Holder<T> wrapAsHolder(T value) { Holder<T> h = byValue.get(value); return h != null ? h : Holder.direct(value); }
    public Stream<T> stream() { return byId.values().stream().map(Holder::value); }
    public Iterator<T> iterator() { return stream().iterator(); }
    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
    public Stream<TagKey<T>> listTagIds() { return List.copyOf(tags.keySet()).stream(); }
    public void bindTag(TagKey<T> tag, Collection<? extends T> values) { tags.put(tag, new HolderSet.Named<>(tag, values.stream().map(this::wrapAsHolder).toList())); }
    public void resetTags() { tags.clear(); }
}
