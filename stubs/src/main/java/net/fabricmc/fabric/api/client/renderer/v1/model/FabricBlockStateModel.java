// Stand-in for Fabric API's FabricBlockStateModel: world-aware part collection (defaults to the plain one) and material flags.
package net.fabricmc.fabric.api.client.renderer.v1.model;

import java.util.List;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface FabricBlockStateModel {
    default void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> output) { ((BlockStateModel) this).collectParts(random, output); }
    default int materialFlags(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random) { return 0; }
}
