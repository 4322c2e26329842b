// Stand-in for Minecraft's BlockModelRenderState.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelRenderState {
    public BlockStateModel model;
    public BlockState state;
    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outline) {}
}
