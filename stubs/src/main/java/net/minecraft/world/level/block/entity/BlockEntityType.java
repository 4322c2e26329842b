// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
public class BlockEntityType<T extends BlockEntity> {
    /**
     * Ignores both arguments, which Minecraft stores for create.
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Block... validBlocks) { }
    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }
}
