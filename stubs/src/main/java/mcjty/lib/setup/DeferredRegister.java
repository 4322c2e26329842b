// Small working replacement for mcjty.lib's DeferredRegister.
package mcjty.lib.setup;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Map<String, T> values = new HashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) { this.registryKey = registryKey; this.modid = modid; }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String modid) { return new DeferredRegister<>(registryKey, modid); }

    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> supplier) {
        // A repeated name silently replaces the earlier supplier here, while NeoForge's
        // DeferredRegister throws IllegalArgumentException for a duplicate registration.
        entries.put(name, supplier);
        return () -> {
            T value = values.get(name);
            if (value == null) throw new IllegalStateException("Entry " + modid + ":" + name + " is not registered yet");
            return (I) value;
        };
    }

    @SuppressWarnings("unchecked")
    public void register() {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.getValue(registryKey.identifier());
        entries.forEach((name, supplier) -> {
            T value = supplier.get();
            values.put(name, value);
            Registry.register(registry, Identifier.fromNamespaceAndPath(modid, name), value);
        });
    }
}
