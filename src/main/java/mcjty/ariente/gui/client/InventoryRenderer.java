/*
 * Holds the one cell-drawing routine the holo panels share. It centres the item in a 0.8 cell,
 * then draws the hover marker and the stack count as scaled text. The pose stack is restored
 * afterwards, so callers can draw cells in a loop.
 */
package mcjty.ariente.gui.client;

import com.mojang.blaze3d.vertex.PoseStack;

import mcjty.ariente.client.ArienteRenderHelper;
import mcjty.lib.client.RenderBufferSource;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws item cells of the holo guis. */
public final class InventoryRenderer {

    private static final int FULL_BRIGHT = 0xF000F0;

    private InventoryRenderer() {
    }

    /** One 0.8 by 0.8 cell at x, y (gui units, y down): the item and its count; a lit cell shows the item larger. */
    public static void cell(PoseStack ms, RenderBufferSource buf, double x, double y, ItemStack stack, int count, boolean highlighted) {
        ms.pushPose();
        // Moving to the cell centre lets the item model, which is drawn around the origin, sit in
        // the middle of the cell.
        ms.translate(x + 0.4, y + 0.4, 0);
        if (!stack.isEmpty()) {
            float size = highlighted ? 0.7f : 0.55f;
            ms.pushPose();
            // The negative y scale flips the model upright, since gui y runs down.
            ms.scale(size, -size, size);
            ArienteRenderHelper.item(ms, buf, stack, ItemDisplayContext.GUI, FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            ms.popPose();
        }
        // Text is drawn in font pixels: 20 to the cell's 0.4 half width.
        ms.scale(0.02f, 0.02f, 0.02f);
        if (highlighted) {
            // At this scale, -20, -20 is the cell's top-left corner in font pixels.
            ArienteRenderHelper.text(ms, buf, "[  ]", -20, -20, 0xffffff00, false, FULL_BRIGHT);
        }
        if (count > 1) {
            // Single items and empty cells show no count.
            ArienteRenderHelper.text(ms, buf, Integer.toString(count), 4, 8, 0xffffffff, true, FULL_BRIGHT);
        }
        ms.popPose();
    }
}
