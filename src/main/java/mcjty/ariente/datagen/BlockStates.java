/*
 * Data generator writing block state and block model JSON for the two ores and the marble slab
 * under assets/ariente. Each file starts as a JSON template filled with the block's registry path.
 * write then swaps single quotes for double quotes, parses the result and saves it through the
 * cache.
 */
package mcjty.ariente.datagen;

import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import mcjty.ariente.setup.Registration;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.world.level.block.Block;

/**
 * Block states and block models of the world blocks: the ores as plain cubes, the marble slab
 * with its bottom, top and double states.
 */
public class BlockStates implements DataProvider {
    private final FabricDataOutput output;

    public BlockStates(FabricDataOutput output) {
        this.output = output;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        for (Block ore : List.of(Registration.NEGARITE_ORE.get(), Registration.POSIRITE_ORE.get())) {
            // Registry paths only hold lower-case letters, digits and . _ - /, so no quote can
            // slip into a template.
            String name = BuiltInRegistries.BLOCK.getKey(ore).getPath();
            write(cache, output, "blockstates/" + name, "{'variants':{'':{'model':'ariente:block/%s'}}}".formatted(name));
            write(cache, output, "models/block/" + name, "{'parent':'minecraft:block/cube_all','textures':{'all':'ariente:block/%s'}}".formatted(name));
        }
        String slab = BuiltInRegistries.BLOCK.getKey(Registration.MARBLE_SLAB.get()).getPath();
        // %1$s reuses the one argument, so a slab with path p maps bottom, top and double to the
        // models p, p_top and p_double.
        write(cache, output, "blockstates/" + slab, ("{'variants':{'type=bottom':{'model':'ariente:block/%1$s'},'type=top':{'model':'ariente:block/%1$s_top'},"
                + "'type=double':{'model':'ariente:block/%1$s_double'}}}").formatted(slab));
        // This shared tail closes the model object, so it must come last in both slab models.
        String sides = "'textures':{'bottom':'ariente:block/marble','top':'ariente:block/marble','side':'ariente:block/marble'}}";
        write(cache, output, "models/block/" + slab, "{'parent':'minecraft:block/slab'," + sides);
        write(cache, output, "models/block/" + slab + "_top", "{'parent':'minecraft:block/slab_top'," + sides);
        // The double slab is a single full marble cube rather than two stacked slab models.
        write(cache, output, "models/block/" + slab + "_double", "{'parent':'minecraft:block/cube_all','textures':{'all':'ariente:block/marble'}}");
        return CompletableFuture.completedFuture(null);
    }

    /** Writes assets/ariente/path.json; the JSON is given with single quotes for readability. */
    static void write(CachedOutput cache, FabricDataOutput output, String path, String json) {
        DataProvider.saveStable(cache, JsonParser.parseString(json.replace('\'', '"')),
                output.getOutputFolder().resolve("assets/ariente/" + path + ".json"));
    }

    @Override
    public String getName() {
        return "Ariente block states";
    }
}
