// Small working replacement for mcjty.lib's ReloadableDataProvider: writes every entry bootstrapped in a RegistrySetBuilder as data-pack JSON.
package mcjty.lib.datagen;
import com.mojang.serialization.*;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.storage.loot.LootTable;
public class ReloadableDataProvider implements DataProvider {
    private static final Map<ResourceKey<? extends Registry<?>>, Codec<?>> CODECS = Map.of(
            Registries.RECIPE, Recipe.CODEC, Registries.ADVANCEMENT, Advancement.CODEC, Registries.LOOT_TABLE, LootTable.DIRECT_CODEC);
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder entries;
    public ReloadableDataProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder entries) {
        this.output = output;
        this.registries = registries;
        this.entries = entries;
    }
    @Override
    @SuppressWarnings("unchecked")
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenAccept(lookup -> entries.build().forEach((registry, values) -> {
            Codec<Object> codec = (Codec<Object>) CODECS.get(registry);
            values.forEach((key, value) -> DataProvider.saveStable(cache,
                    codec.encodeStart(lookup.createSerializationContext(JsonOps.INSTANCE), value).getOrThrow(),
                    output.getOutputFolder().resolve("data/" + key.identifier().getNamespace() + "/" + registry.identifier().getPath()
                            + "/" + key.identifier().getPath() + ".json")));
        }));
    }
    @Override
    public String getName() {
        return "Reloadable registries";
    }
}
