// Stand-in for Minecraft's ResourceKey.
package net.minecraft.resources;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.core.*;
public final class ResourceKey<T> {
    /**
     * Keys are held strongly here, so none is ever dropped, while the game's map holds them
     * weakly.
     */
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final Identifier registryName, identifier;
    private ResourceKey(Identifier registryName, Identifier identifier) { this.registryName = registryName; this.identifier = identifier; }
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registry.identifier + "/" + id, k -> new ResourceKey<>(registry.identifier, id));
    }
    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) { return create(ResourceKey.<Registry<T>>root(), id); }
    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<Registry<T>> root() { return (ResourceKey<Registry<T>>) VALUES.computeIfAbsent("root", k -> new ResourceKey<>(Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace("root"))); }
    public Identifier identifier() { return identifier; }
    @Override public String toString() { return "ResourceKey[" + registryName + " / " + identifier + "]"; }
}
