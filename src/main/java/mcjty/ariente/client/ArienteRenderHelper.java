/*
 * Both helpers take geometry from the client's font or item model resolver and write it through
 * the caller's buffer, so the caller controls batching and light.
 */
package mcjty.ariente.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import mcjty.lib.client.RenderBufferSource;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Text and items drawn into a RenderBufferSource at the current pose. */
public final class ArienteRenderHelper {
    private ArienteRenderHelper() {}

    public static void text(PoseStack poses, RenderBufferSource buffer, String text, float x, float y, int argb, boolean shadow, int light) {
        // Text uses the font's batched path with background colour 0 and the given packed light;
        // each render type it needs is fetched from buffer.
        Minecraft.getInstance().font.drawInBatch(text, x, y, argb, shadow, poses.last().pose(), buffer::getBuffer, Font.DisplayMode.NORMAL, 0, light);
    }

    /** Resolves the item's model and copies its quads into the display item render type. */
    public static void item(PoseStack poses, RenderBufferSource buffer, ItemStack stack, ItemDisplayContext context, int light, int overlay) {
        ItemStackRenderState state = new ItemStackRenderState();
        // The stack is resolved against the current client level, with no holder entity and seed
        // 0.
        Minecraft.getInstance().getItemModelResolver().updateForTopItem(state, stack, context, Minecraft.getInstance().level, null, 0);
        VertexConsumer vertices = buffer.getBuffer(ArienteRenderType.displayItem(RenderTypes.entityCutout(TextureAtlas.LOCATION_BLOCKS)));
        // All layers share the one render type and are drawn untinted, with every colour factor 1.
        state.layers.forEach(layer -> layer.quads.forEach(quad -> vertices.putBulkData(poses.last(), quad, 1f, 1f, 1f, 1f, light, overlay)));
    }
}
