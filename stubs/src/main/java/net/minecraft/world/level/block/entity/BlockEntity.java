// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.*;
public class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.worldPosition = pos.immutable(); this.blockState = state; }
    public BlockEntityType<?> getType() { return type; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState state) { blockState = state; }
    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }
    public void clearRemoved() { remove = false; }
    /**
     * Does nothing here, while Minecraft's tells the level the block entity changed and updates
     * neighbours' comparator output.
     */
    public void setChanged() {}
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {}
    protected void saveAdditional(ValueOutput output) {}
    protected void loadAdditional(ValueInput input) {}
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider provider) { ValueOutput out = new ValueOutput(new CompoundTag(), provider); saveAdditional(out); return out.buildResult(); }
    public final void loadWithComponents(ValueInput input) { loadAdditional(input); }
    public CompoundTag getUpdateTag(HolderLookup.Provider provider) { return new CompoundTag(); }
    protected void collectImplicitComponents(DataComponentMap.Builder components) {}
    protected void applyImplicitComponents(DataComponentGetter input) {}
    public final DataComponentMap collectComponents() { DataComponentMap.Builder b = DataComponentMap.builder(); collectImplicitComponents(b); return b.build(); }
    public final void applyComponentsFromItemStack(ItemStack stack) { applyImplicitComponents(stack); }
}
