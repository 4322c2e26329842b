// Small working replacement for mcjty.lib's TickingTileEntity: server tick, client data, onLoad, click hook.
package mcjty.lib.tileentity;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.BlockHitResult;

public class TickingTileEntity extends BlockEntity {
    private boolean loaded;
    public TickingTileEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public void tickServer() {}
    public void onLoad() {}
    @Override
    public void setLevel(Level level) {
        super.setLevel(level);
        // onLoad fires at most once per instance, from the first setLevel call, whereas NeoForge
        // fires its onLoad hook when the block entity is added to a loaded level.
        if (!loaded) { loaded = true; onLoad(); }
    }
    public void markDirtyQuick() { if (level != null) level.blockEntityChanged(worldPosition); }
    public void markDirtyClient() {
        setChanged();
        if (level != null && !level.isClientSide()) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
    }
    public void saveClientDataToNBT(CompoundTag tag, HolderLookup.Provider provider) {}
    public void loadClientDataFromNBT(CompoundTag tag, HolderLookup.Provider provider) {}
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        saveClientDataToNBT(tag, provider);
        return tag;
    }
    public void handleUpdateTag(ValueInput input) {
        loadClientDataFromNBT(input.read(MapCodec.assumeMapUnsafe(CompoundTag.CODEC)).orElseGet(CompoundTag::new), level.registryAccess());
    }
    public InteractionResult onBlockActivated(BlockState state, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
}
