// Stand-in for Minecraft's BlockStateModel.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;
import net.fabricmc.fabric.api.client.renderer.v1.model.FabricBlockStateModel;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.resources.model.*;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockStateModel extends FabricBlockStateModel {
    void collectParts(RandomSource random, List<BlockStateModelPart> output);
    Material.Baked particleMaterial();
    default void update(BlockModelRenderState output, BlockState state, BlockDisplayContext context, long seed) { output.model = this; output.state = state; }

    interface UnbakedRoot extends ResolvableModel {
        BlockStateModel bake(BlockState state, ModelBaker baker);
        Object visualEqualityGroup(BlockState state);
    }
}
