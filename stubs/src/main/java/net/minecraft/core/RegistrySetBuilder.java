// Stand-in for Minecraft's RegistrySetBuilder.
package net.minecraft.core;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.data.worldgen.*;
import net.minecraft.resources.*;
public class RegistrySetBuilder {
    private final List<MultiRegistryBootstrap> bootstraps = new ArrayList<>();
    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> registry, RegistryBootstrap<T> bootstrap) {
        return add(new MultiRegistryBootstrap() {
            public Set<ResourceKey<? extends Registry<?>>> requestedRegistries() { return Set.of(registry); }
            public void run(BootstrapGetter contexts) { bootstrap.run(contexts.get(registry)); }
        });
    }
    public RegistrySetBuilder add(MultiRegistryBootstrap bootstrap) { bootstraps.add(bootstrap); return this; }
    public Map<ResourceKey<? extends Registry<?>>, Map<ResourceKey<?>, Object>> build() {
        Map<ResourceKey<? extends Registry<?>>, Map<ResourceKey<?>, Object>> entries = new LinkedHashMap<>();
        for (MultiRegistryBootstrap bootstrap : bootstraps) {
            bootstrap.run(new MultiRegistryBootstrap.BootstrapGetter() {
                public <T> BootstrapContext<T> get(ResourceKey<? extends Registry<T>> registry) {
                    if (!bootstrap.requestedRegistries().contains(registry)) throw new IllegalArgumentException("Not requested: " + registry);
                    // A key registered twice silently keeps the later value here, unlike
                    // Minecraft, whose bootstrap context records a duplicate registration error.
                    return (key, value) -> entries.computeIfAbsent(registry, r -> new LinkedHashMap<>()).put(key, value);
                }
            });
        }
        return entries;
    }
    @FunctionalInterface
    public interface RegistryBootstrap<T> { void run(BootstrapContext<T> context); }
}
