/*
 * Checks that the mod's main and client entry points, started through TestMod, fill the built-in
 * registries, set up saved data on the server tick, hook the Fabric item storage lookup and
 * register the client model codecs. Both tests boot through TestMod, so whichever runs first
 * starts the main side for both.
 */
package mcjty.ariente;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mcjty.ariente.blocks.utility.SmelterTile;
import mcjty.ariente.client.LanceModel;
import mcjty.ariente.facade.FacadeRenderer;
import mcjty.ariente.oregen.ArienteOreGen;
import mcjty.ariente.setup.Registration;

import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.client.renderer.item.ItemModels;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The entry points as the loader calls them; datagen and the probe plugin run in the datagen and vehicle tests. */
class StartTest {

    /**
     * Builds an Identifier in the mod's namespace, matching the names Registration registers
     * under.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(Ariente.MODID, path);
    }

    @Test
    void mainStartRegistersContentAndServerHooks() {
        TestMod.boot();
        // assertSame shows the registry entry is the very object the holder returns, not just an
        // equal one.
        assertSame(Registration.SMELTER.get(), BuiltInRegistries.BLOCK.getValue(id("smelter")));
        // holo_storage_3 gets its item only through block(), so this also checks that helper.
        assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.getValue(id("holo_storage_3")));
        assertSame(Registration.MACHINE_DATA.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("machine_data")));
        assertSame(Registration.FLUX_SHIP_ENTITY.get(), BuiltInRegistries.ENTITY_TYPE.getValue(id("flux_ship")));
        assertSame(ArienteOreGen.CODEC, BuiltInRegistries.FEATURE_TYPE.getValue(id("overworld_ores")));
        assertNotNull(Ariente.guiHandler);

        // The host's server tick fires the level tick that area locks wait for.
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
        // After one server tick and a reload, the data storage must hold an entry under
        // minecraft:ariente_area_locks.
        server.tickServer();
        level.getDataStorage().reload();
        assertTrue(level.getDataStorage().files.containsKey(Identifier.withDefaultNamespace("ariente_area_locks")));

        // Automation finds a machine's side through the Fabric item lookup.
        BlockPos pos = new BlockPos(0, 64, 0);
        // Placing the smelter creates its block entity, which the cast below relies on.
        level.setBlock(pos, Registration.SMELTER.get().defaultBlockState(), 3);
        SmelterTile smelter = (SmelterTile) level.getBlockEntity(pos);
        // The lookup must return the very handler the tile gives for that side, which shows
        // register() hooked SMELTER_TILE into ItemStorage.SIDED.
        assertSame(smelter.getItemVariantHandler(Direction.DOWN), ItemStorage.SIDED.find(level, pos, Direction.DOWN));
    }

    @Test
    void clientStartRegistersItsModelCodecs() {
        // bootClient starts the main side first, so the client codec mappers are checked with all
        // content registered.
        TestMod.bootClient();
        assertSame(FacadeRenderer.Unbaked.CODEC, SpecialModelRenderers.ID_MAPPER.get(id("facade")));
        assertSame(LanceModel.Unbaked.CODEC, ItemModels.ID_MAPPER.get(id("lance")));
    }
}
