/*
 * Writes item model definitions for two dusts, two ores and the marble slab. Every item gets an
 * items/<path> definition pointing at its model. Only items that are not block items also get a
 * models/item file, since a block item reuses the block model written by BlockStates.
 */
package mcjty.ariente.datagen;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import mcjty.ariente.setup.Registration;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

/**
 * Item models of the world blocks and dusts. A block item shows its block model; a dust gets a
 * flat generated model of its own texture.
 */
public class Items implements DataProvider {
    private final FabricDataOutput output;

    public Items(FabricDataOutput output) {
        this.output = output;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        for (Item item : List.of(Registration.NEGARITE_DUST.get(), Registration.POSIRITE_DUST.get(), Registration.NEGARITE_ORE.get().asItem(),
                Registration.POSIRITE_ORE.get().asItem(), Registration.MARBLE_SLAB.get().asItem())) {
            String name = BuiltInRegistries.ITEM.getKey(item).getPath();
            // For an item with path p, a block item points at ariente:block/p and a dust at
            // ariente:item/p.
            String model = (item instanceof BlockItem ? "ariente:block/" : "ariente:item/") + name;
            if (!(item instanceof BlockItem)) {
                // The generated parent draws layer0 as a flat item; the model id doubles as the
                // texture id here.
                BlockStates.write(cache, output, "models/item/" + name, "{'parent':'minecraft:item/generated','textures':{'layer0':'%s'}}".formatted(model));
            }
            BlockStates.write(cache, output, "items/" + name, "{'model':{'type':'minecraft:model','model':'%s'}}".formatted(model));
        }
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String getName() {
        return "Ariente item models";
    }
}
