/*
 * Declares all of the mod's content as deferred holders grouped by registry, and register() pushes
 * them into the game registries. Most blocks go through block(), which also registers a BlockItem
 * of the same name that places them. The block entity type suppliers call get() on block holders,
 * so blocks must register before tiles. register() runs the registers in a fixed order and hooks
 * the machines' item storage into the Fabric lookup, so it must run once at startup before any
 * holder is read.
 */
package mcjty.ariente.setup;

import java.util.function.Supplier;

import mcjty.ariente.Ariente;
import mcjty.ariente.blocks.ArienteBlockEntity;
import mcjty.ariente.blocks.storagecube.StorageCubeTile;
import mcjty.ariente.blocks.utility.RecyclerTile;
import mcjty.ariente.blocks.utility.LockTile;
import mcjty.ariente.blocks.utility.SmelterTile;
import mcjty.ariente.blocks.utility.wireless.WirelessLockTile;
import mcjty.ariente.cables.GenericCableBlock;
import mcjty.ariente.display.DisplayBaseTile;
import mcjty.ariente.entities.fluxship.FluxShipEntity;
import mcjty.ariente.entities.fluxship.FluxShipItem;
import mcjty.ariente.entities.levitator.FluxLevitatorEntity;
import mcjty.ariente.display.DisplayModuleItem;
import mcjty.ariente.display.FluidDisplayModule;
import mcjty.ariente.display.ForgeEnergyDisplayModule;
import mcjty.ariente.display.StorageDisplayModule;
import mcjty.ariente.facade.FacadeItemBlock;
import mcjty.ariente.items.BlueprintItem;
import mcjty.ariente.items.EnergyHolderItem;
import mcjty.ariente.items.EnergyLanceItem;
import mcjty.ariente.items.KeyCardItem;
import mcjty.ariente.recipes.BlueprintRecipeRegistry;
import mcjty.lib.blocks.BaseBlock;
import mcjty.lib.builder.BlockBuilder;
import mcjty.lib.setup.DeferredRegister;

import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Every block, item, block entity type, entity type, sound, data component and recipe type of the
 * mod. The holders resolve once register() has run.
 */
public final class Registration {
    /**
     * One deferred register per registry, all under the mod id; entries added to them take effect
     * only when register() calls each one's register(). These must be declared before the holders
     * below, because static fields initialise from top to bottom and block() and the register
     * calls read them.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, Ariente.MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, Ariente.MODID);
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, Ariente.MODID);
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, Ariente.MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, Ariente.MODID);

    /** The machine's saved tag, carried by its item when the block is broken. */
    public static final Supplier<DataComponentType<CustomData>> MACHINE_DATA = COMPONENTS.register("machine_data",
            () -> DataComponentType.<CustomData>builder().persistent(CustomData.CODEC).build());

    // machines
    public static final Supplier<BaseBlock> SMELTER = block("smelter", () -> SmelterTile.createBlock(BlockBehaviour.Properties.of()));
    /**
     * The type's block set holds only SMELTER; its supplier calls SMELTER.get(), so it can run
     * only after the blocks register has run.
     */
    public static final Supplier<BlockEntityType<SmelterTile>> SMELTER_TILE = TILES.register("smelter", () -> new BlockEntityType<>(SmelterTile::new, SMELTER.get()));
    public static final Supplier<BaseBlock> RECYCLER = block("recycler", () -> RecyclerTile.createBlock(BlockBehaviour.Properties.of()));
    public static final Supplier<BlockEntityType<RecyclerTile>> RECYCLER_TILE = TILES.register("recycler", () -> new BlockEntityType<>(RecyclerTile::new, RECYCLER.get()));
    /**
     * Three storage cube blocks, each with its own item through block(), all sharing the single
     * holo_storage block entity type declared next.
     */
    public static final Supplier<BaseBlock> HOLO_STORAGE = block("holo_storage", () -> StorageCubeTile.createBlock(BlockBehaviour.Properties.of()));
    public static final Supplier<BaseBlock> HOLO_STORAGE_2 = block("holo_storage_2", () -> StorageCubeTile.createBlock(BlockBehaviour.Properties.of()));
    public static final Supplier<BaseBlock> HOLO_STORAGE_3 = block("holo_storage_3", () -> StorageCubeTile.createBlock(BlockBehaviour.Properties.of()));
    /**
     * One type serves all three cube blocks, so a StorageCubeTile can sit in any of them; a new
     * cube block must be added to this list as well.
     */
    public static final Supplier<BlockEntityType<StorageCubeTile>> HOLO_STORAGE_TILE = TILES.register("holo_storage",
            () -> new BlockEntityType<>(StorageCubeTile::new, HOLO_STORAGE.get(), HOLO_STORAGE_2.get(), HOLO_STORAGE_3.get()));
    /**
     * Lock blocks are built from BlockBuilder with the tile supplier rather than a createBlock
     * factory; the matching type is still registered separately.
     */
    public static final Supplier<BaseBlock> LOCK = block("lock", () -> new BaseBlock(new BlockBuilder().tileEntitySupplier(LockTile::new)));
    public static final Supplier<BlockEntityType<LockTile>> LOCK_TILE = TILES.register("lock", () -> new BlockEntityType<>(LockTile::new, LOCK.get()));
    public static final Supplier<BaseBlock> WIRELESS_LOCK = block("wireless_lock", () -> new BaseBlock(new BlockBuilder().tileEntitySupplier(WirelessLockTile::new)));
    public static final Supplier<BlockEntityType<WirelessLockTile>> WIRELESS_LOCK_TILE = TILES.register("wireless_lock", () -> new BlockEntityType<>(WirelessLockTile::new, WIRELESS_LOCK.get()));
    /**
     * These items have no block, so they go straight to ITEMS rather than through block().
     */
    public static final Supplier<KeyCardItem> KEY_CARD = ITEMS.register("key_card", () -> new KeyCardItem(new Item.Properties()));
    public static final Supplier<BlueprintItem> BLUEPRINT = ITEMS.register("blueprint", () -> new BlueprintItem(new Item.Properties()));
    /**
     * sound() builds each event id from the same mod-namespace name it registers under, so the
     * event id and the registry name always match.
     */
    public static final Supplier<SoundEvent> BUZZ_OK = sound("buzz_ok");
    public static final Supplier<SoundEvent> BUZZ_ERROR = sound("buzz_error");

    // cables
    public static final Supplier<GenericCableBlock> NETCABLE = block("netcable", () -> new GenericCableBlock(BlockBehaviour.Properties.of().noOcclusion()));
    /**
     * noOcclusion keeps these cable blocks from hiding the faces of the blocks next to them.
     */
    public static final Supplier<GenericCableBlock> CONNECTOR = block("connector", () -> new GenericCableBlock(BlockBehaviour.Properties.of().noOcclusion()));
    /**
     * The facade block skips block() because its item is the FacadeItemBlock below, under the same
     * name; going through block() as well would register two items as facade.
     */
    public static final Supplier<GenericCableBlock> FACADE = BLOCKS.register("facade", () -> new GenericCableBlock(BlockBehaviour.Properties.of()));
    public static final Supplier<FacadeItemBlock> FACADE_ITEM = ITEMS.register("facade", () -> new FacadeItemBlock(FACADE.get(), new Item.Properties()));

    // displays
    public static final Supplier<BaseBlock> DISPLAY = block("display", () -> DisplayBaseTile.createBlock(BlockBehaviour.Properties.of()));
    public static final Supplier<BlockEntityType<DisplayBaseTile>> DISPLAY_TILE = TILES.register("display", () -> new BlockEntityType<>(DisplayBaseTile::new, DISPLAY.get()));
    /**
     * Each module item carries the display module instance created in its supplier; that module
     * belongs to the item, not to single stacks.
     */
    public static final Supplier<DisplayModuleItem> STORAGE_MODULE = ITEMS.register("storage_module", () -> new DisplayModuleItem(new Item.Properties(), new StorageDisplayModule()));
    public static final Supplier<DisplayModuleItem> FLUID_MODULE = ITEMS.register("fluid_module", () -> new DisplayModuleItem(new Item.Properties(), new FluidDisplayModule()));
    public static final Supplier<DisplayModuleItem> ENERGY_MODULE = ITEMS.register("energy_module", () -> new DisplayModuleItem(new Item.Properties(), new ForgeEnergyDisplayModule()));

    // vehicles
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, Ariente.MODID);
    /**
     * entity() passes width then height to sized, so the ship's box is 2.5 wide and 1.2 tall, and
     * the levitator's is 1.2 by 0.8.
     */
    public static final Supplier<EntityType<FluxShipEntity>> FLUX_SHIP_ENTITY = entity("flux_ship", FluxShipEntity::new, 2.5F, 1.2F);
    public static final Supplier<EntityType<FluxLevitatorEntity>> FLUX_LEVITATOR = entity("flux_levitator", FluxLevitatorEntity::new, 1.2F, 0.8F);
    /**
     * stacksTo(1) keeps each ship item in its own slot; the suit pieces and tools below do the
     * same.
     */
    public static final Supplier<Item> FLUX_SHIP = ITEMS.register("flux_ship", () -> new FluxShipItem(new Item.Properties().stacksTo(1)));

    // armor
    public static final Supplier<Item> POWERSUIT_HEAD = ITEMS.register("powersuit_head", () -> new Item(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> POWERSUIT_CHEST = ITEMS.register("powersuit_chest", () -> new Item(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> POWERSUIT_LEGS = ITEMS.register("powersuit_legs", () -> new Item(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> POWERSUIT_FEET = ITEMS.register("powersuit_feet", () -> new Item(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> ENHANCED_ENERGY_SABRE = ITEMS.register("enhanced_energy_sabre", () -> new Item(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> ENERGY_HOLDER = ITEMS.register("energy_holder", () -> new EnergyHolderItem(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> ENERGY_LANCE = ITEMS.register("energy_lance", () -> new EnergyLanceItem(new Item.Properties().stacksTo(1)));

    // world
    public static final Supplier<Block> NEGARITE_ORE = block("negarite_ore", () -> new Block(BlockBehaviour.Properties.of()));
    public static final Supplier<Block> POSIRITE_ORE = block("posirite_ore", () -> new Block(BlockBehaviour.Properties.of()));
    public static final Supplier<Item> NEGARITE_DUST = ITEMS.register("negarite_dust", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> POSIRITE_DUST = ITEMS.register("posirite_dust", () -> new Item(new Item.Properties()));
    /**
     * block() is generic over the block type, so this holder keeps the SlabBlock type and callers
     * reach slab members without a cast.
     */
    public static final Supplier<SlabBlock> MARBLE_SLAB = block("marble_slab", () -> new SlabBlock(BlockBehaviour.Properties.of()));

    private Registration() {
    }

    /** Registers the block and an item that places it. */
    private static <B extends Block> Supplier<B> block(String name, Supplier<B> block) {
        // The item supplier reads the block holder lazily, so the BlockItem is built only when the
        // items register runs; register() runs BLOCKS first, so the block it places already
        // exists.
        Supplier<B> holder = BLOCKS.register(name, block);
        ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties()));
        return holder;
    }

    private static Supplier<SoundEvent> sound(String name) {
        // createVariableRangeEvent gives the sound a range that depends on its volume rather than
        // a fixed one.
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath(Ariente.MODID, name)));
    }

    private static <T extends Entity> Supplier<EntityType<T>> entity(String name, EntityType.EntityFactory<T> factory, float width, float height) {
        // The key given to build is made from the same name as the registry entry, so the built
        // type's id matches where it is registered.
        return ENTITIES.register(name, () -> EntityType.Builder.of(factory, MobCategory.MISC).sized(width, height)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(Ariente.MODID, name))));
    }

    /**
     * Must run once at startup; each step below relies on the ones before it, as noted.
     */
    public static void register() {
        // Entities go first, then BLOCKS before ITEMS and TILES, because the BlockItem and block
        // entity type suppliers call get() on block holders.
        ENTITIES.register();
        BLOCKS.register();
        ITEMS.register();
        TILES.register();
        // Automation reaches the machines' slots through the Fabric item lookup.
        ItemStorage.SIDED.registerForBlockEntity(ArienteBlockEntity::getItemVariantHandler, SMELTER_TILE.get());
        ItemStorage.SIDED.registerForBlockEntity(ArienteBlockEntity::getItemVariantHandler, RECYCLER_TILE.get());
        ItemStorage.SIDED.registerForBlockEntity(ArienteBlockEntity::getItemVariantHandler, HOLO_STORAGE_TILE.get());
        COMPONENTS.register();
        // BlueprintRecipeRegistry holds the purifying serializer and type that PurifyingRecipe's
        // getters return.
        BlueprintRecipeRegistry.register();
        SOUNDS.register();
    }
}
