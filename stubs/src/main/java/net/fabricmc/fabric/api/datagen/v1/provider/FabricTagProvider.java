// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider: writes the tags added in addTags as data-pack JSON.
package net.fabricmc.fabric.api.datagen.v1.provider;
import com.google.gson.JsonParser;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
public abstract class FabricTagProvider<T> implements DataProvider {
    private final FabricDataOutput output;
    private final Registry<T> registry;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final Map<TagKey<T>, List<T>> tags = new LinkedHashMap<>();
    FabricTagProvider(FabricDataOutput output, Registry<T> registry, CompletableFuture<HolderLookup.Provider> registries) { this.output = output; this.registry = registry; this.registries = registries; }
    protected abstract void addTags(HolderLookup.Provider registries);
    protected TagAppender<T> valueLookupBuilder(TagKey<T> tag) {
        List<T> values = tags.computeIfAbsent(tag, key -> new ArrayList<>());
        // This stub's appender offers only add, while Fabric's can also add other tags and
        // optional entries.
        return new TagAppender<>() { public TagAppender<T> add(T value) { values.add(value); return this; } };
    }
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenAccept(lookup -> {
            addTags(lookup);
            tags.forEach((tag, values) -> DataProvider.saveStable(cache, JsonParser.parseString("{\"values\":" + values.stream().map(v -> "\"" + registry.getKey(v) + "\"").toList() + "}"),
                    output.getOutputFolder().resolve("data/" + tag.location().getNamespace() + "/tags/" + tag.registry().identifier().getPath() + "/" + tag.location().getPath() + ".json")));
        });
    }
    public String getName() { return "Tags for " + registry.key().identifier(); }
    public interface TagAppender<T> { TagAppender<T> add(T value); }
    public abstract static class BlockTagProvider extends FabricTagProvider<Block> {
        public BlockTagProvider(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registries) { super(output, BuiltInRegistries.BLOCK, registries); }
    }
    public abstract static class ItemTagProvider extends FabricTagProvider<Item> {
        /**
         * This stub ignores blockTags; in Fabric that provider is what lets item tags copy block
         * tags.
         */
        public ItemTagProvider(FabricDataOutput output, CompletableFuture<HolderLookup.Provider> registries, BlockTagProvider blockTags) { super(output, BuiltInRegistries.ITEM, registries); }
    }
}
