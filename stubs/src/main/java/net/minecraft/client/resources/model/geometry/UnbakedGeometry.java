// Stand-in for Minecraft's UnbakedGeometry.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.block.dispatch.BlockModelRotation;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.sprite.TextureSlots;

public interface UnbakedGeometry {
    QuadCollection bake(TextureSlots slots, ModelBaker baker, BlockModelRotation state, String debugName);
}
