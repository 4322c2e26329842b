/*
 * Base block entity for machines that keeps its state in one compound tag, filled by saveInfo plus
 * an "Items" entry when the automation handler is a GenericItemHandler. The same tag pair serves
 * world saves, through an encode-only codec stored into the value output, and item components,
 * written to and read from the MACHINE_DATA custom data. Subclasses override getAutomationHandler,
 * saveInfo and loadInfo. Loading always reads the tag back into the existing instance instead of
 * building a new one.
 */
package mcjty.ariente.blocks;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import mcjty.ariente.setup.Registration;
import mcjty.lib.container.GenericItemHandler;
import mcjty.lib.container.IItemHandler;
import mcjty.lib.container.IndexedStorage;
import mcjty.lib.tileentity.TickingTileEntity;
import mcjty.lib.varia.RegistryLookup;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ArienteBlockEntity extends TickingTileEntity {

    // Encode-only codec: loading goes through loadAdditional on the existing block entity
    private static final Codec<ArienteBlockEntity> SAVE_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(ArienteBlockEntity machine, DynamicOps<T> ops, T prefix) {
            // Only registry-aware ops carry the lookup that saveAdditional needs for item
            // serialization; other ops get an error result instead of a partial save.
            if (ops instanceof RegistryOps<T> registryOps) {
                CompoundTag tag = new CompoundTag();
                machine.saveAdditional(tag, RegistryLookup.from(registryOps));
                return CompoundTag.CODEC.encode(tag, ops, prefix);
            }
            return DataResult.error(() -> "Ariente machine saves require a registry context");
        }

        @Override
        public <T> DataResult<Pair<ArienteBlockEntity, T>> decode(DynamicOps<T> ops, T input) {
            return DataResult.error(() -> "Machine state is loaded into its existing block entity");
        }
    };

    protected ArienteBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Nullable
    public IItemHandler getAutomationHandler(@Nullable Direction side) {
        return null;
    }

    @Nullable
    public IndexedStorage<ItemVariant> getItemVariantHandler(@Nullable Direction side) {
        IItemHandler handler = getAutomationHandler(side);
        // Exposes the automation handler as an ItemVariant storage; a null handler gives null, so
        // machines without an inventory expose no storage.
        return handler == null ? null : (IndexedStorage<ItemVariant>) handler;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // assumeMapUnsafe writes the compound's keys at this block entity's top level instead of
        // nesting them under a field.
        output.store(MapCodec.assumeMapUnsafe(SAVE_CODEC), this);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Reads those top-level keys back as one compound; if nothing decodes, an empty tag is
        // used, so loadInfo and item loading still run.
        loadAdditional(input.read(MapCodec.assumeMapUnsafe(CompoundTag.CODEC)).orElseGet(CompoundTag::new), input.lookup());
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        saveInfo(tag, provider);
        if (getAutomationHandler(null) instanceof GenericItemHandler items) {
            tag.put("Items", items.serializeNBT(provider));
        }
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        loadInfo(tag, provider);
        if (getAutomationHandler(null) instanceof GenericItemHandler items) {
            // When no Items were saved, an empty tag is passed, so deserialization still runs.
            items.deserializeNBT(provider, tag.getCompoundOrEmpty("Items"));
        }
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        CompoundTag tag = new CompoundTag();
        // The full machine state, inventory included, is copied into the MACHINE_DATA component so
        // placing the item can restore it.
        saveAdditional(tag, level.registryAccess());
        components.set(Registration.MACHINE_DATA.get(), CustomData.of(tag));
    }

    @Override
    protected void applyImplicitComponents(DataComponentGetter input) {
        super.applyImplicitComponents(input);
        CustomData data = input.get(Registration.MACHINE_DATA.get());
        // Without a level there is no registry lookup, so component data is skipped in that case.
        if (data != null && level != null) {
            loadAdditional(data.copyTag(), level.registryAccess());
        }
    }

    protected void saveInfo(CompoundTag tag, HolderLookup.Provider provider) {
    }

    protected void loadInfo(CompoundTag tag, HolderLookup.Provider provider) {
    }

    /**
     * Adds an empty "Info" child first if it is absent, then returns that child, so fields written
     * into it end up inside the parent tag.
     */
    protected static CompoundTag getOrCreateInfo(CompoundTag tag) {
        if (!tag.contains("Info")) {
            tag.put("Info", new CompoundTag());
        }
        return tag.getCompoundOrEmpty("Info");
    }
}
