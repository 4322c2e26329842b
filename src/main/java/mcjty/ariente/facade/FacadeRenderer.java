/*
 * Draws a facade item as the block it mimics. extractArgument looks up the model of the mimic
 * block and fills a fresh block-model render state from it. submit then hands that state to the
 * collector with the given light, overlay and outline values. The Unbaked record is the
 * codec-registered form that bakes into a new renderer.
 */
package mcjty.ariente.facade;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * "Item of the mimicked block" rendering for facade items. Extraction reads the
 * item's mimic block; the render state is the ordinary block-model state built
 * from that block's model.
 */
public final class FacadeRenderer implements SpecialModelRenderer<BlockModelRenderState> {

    @Override
    public BlockModelRenderState extractArgument(ItemStack stack) {
        BlockModelRenderState state = new BlockModelRenderState();
        // The mimic block is read from the stack twice: once to select the model and once as the
        // block that update fills the state from.
        Minecraft.getInstance().getModelManager().getBlockModelSet()
                .get(FacadeItemBlock.getMimicBlock(stack))
                .update(state, FacadeItemBlock.getMimicBlock(stack), BlockDisplayContext.create(), 0L);
        return state;
    }

    @Override
    public void submit(BlockModelRenderState argument, PoseStack poseStack, SubmitNodeCollector collector,
                       int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor) {
        argument.submit(poseStack, collector, lightCoords, overlayCoords, outlineColor);
    }

    public void getExtents(Consumer<Vector3fc> output) {
        // Reports a unit cube from 0,0,0 to 1,1,1 as the bounds, the size of one full block.
        output.accept(new Vector3f(0, 0, 0));
        output.accept(new Vector3f(1, 1, 1));
    }

    public record Unbaked() implements SpecialModelRenderer.Unbaked<BlockModelRenderState> {
        /**
         * MapCodec.unit carries no fields, so every decode yields a fresh, empty Unbaked.
         */
        public static final MapCodec<Unbaked> CODEC = MapCodec.unit(Unbaked::new);

        @Override
        public SpecialModelRenderer<BlockModelRenderState> bake(BakingContext bakingContext) {
            return new FacadeRenderer();
        }

        @Override
        public MapCodec<Unbaked> type() {
            return CODEC;
        }
    }
}
