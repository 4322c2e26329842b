/*
 * Draws colored quads, bordered rectangles, scaled text, glyphs from a four-by-four atlas and
 * items into one buffer source, each placed by the pose currently on top of the stack. Fills
 * choose a render type by their alpha. Text, glyphs and items are lifted off the surface by a
 * small depth offset so they sit in front of fills drawn at depth zero. Text and item drawing push
 * and pop their own pose, so the caller's transform is unchanged afterwards.
 */
package mcjty.ariente.display.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import mcjty.ariente.client.ArienteRenderHelper;
import mcjty.lib.client.RenderBufferSource;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/** Drawing surface used by module renderers and the drag preview. Fully opaque
 * fills go to the opaque surface layer, everything else to the translucent one. */
public record DisplayCanvas(PoseStack poses, RenderBufferSource buffer) {

    public void fill(float x, float y, float width, float height, int argb) {
        // Fully transparent colors and empty or negative sizes draw nothing; the unsigned shift
        // reads alpha as 0..255 even when the top bit is set, e.g. 0x80FFFFFF gives 128.
        if (argb >>> 24 == 0 || width <= 0 || height <= 0) {
            return;
        }
        // Only alpha of exactly 255 goes to the opaque layer; a color such as 0x18RRGGBB (alpha
        // 24) goes to the translucent one.
        VertexConsumer vertices = buffer.getBuffer(argb >>> 24 == 0xff ? DisplayRenderType.OPAQUE_SURFACE : DisplayRenderType.SURFACE);
        Matrix4f pose = poses.last().pose();
        int r = argb >> 16 & 0xff;
        int g = argb >> 8 & 0xff;
        int b = argb & 0xff;
        int a = argb >>> 24;
        // Corners go (x, y+h), (x+w, y+h), (x+w, y), (x, y), the same order alienGlyph uses for
        // its quads.
        vertices.addVertex(pose, x, y + height, 0).setColor(r, g, b, a);
        vertices.addVertex(pose, x + width, y + height, 0).setColor(r, g, b, a);
        vertices.addVertex(pose, x + width, y, 0).setColor(r, g, b, a);
        vertices.addVertex(pose, x, y, 0).setColor(r, g, b, a);
    }

    /**
     * Four 0.6-unit strips lie inside the rectangle's edges; the corners are covered twice, which
     * shows only with translucent colors.
     */
    public void border(float x, float y, float width, float height, int color) {
        fill(x, y, width, 0.6F, color);
        fill(x, y + height - 0.6F, width, 0.6F, color);
        fill(x, y, 0.6F, height, color);
        fill(x + width - 0.6F, y, 0.6F, height, color);
    }

    /** Scaled text, cut off to fit within maxWidth, drawn slightly in front of the surface. */
    public void text(String text, float x, float y, int rgb, float scale, int maxWidth) {
        poses.pushPose();
        poses.translate(x, y, 0.06);
        poses.scale(scale, scale, scale);
        Font font = Minecraft.getInstance().font;
        // The width limit is measured in unscaled font units, so maxWidth 40 at scale 0.5 allows
        // 80; the floor of 1 keeps the limit positive for tiny or zero widths.
        String fitted = font.plainSubstrByWidth(text, Math.max(1, (int) (maxWidth / scale)));
        // Alpha is forced to full, and 0xf000f0 is the full-bright packed light value.
        ArienteRenderHelper.text(poses, buffer, fitted, 0, 0, 0xff000000 | rgb, false, 0xf000f0);
        poses.popPose();
    }

    public void alienGlyph(int glyph, float x, float y, float size, int rgb) {
        VertexConsumer vertices = buffer.getBuffer(DisplayRenderType.ALIEN_FONT);
        Matrix4f pose = poses.last().pose();
        // The low two bits of the glyph pick the atlas column and the next two the row, e.g. glyph
        // 6 gives u 0.5 and v 0.25; higher bits are ignored.
        float u = (glyph & 3) / 4f;
        float v = ((glyph >> 2) & 3) / 4f;
        int r = rgb >> 16 & 0xff;
        int g = rgb >> 8 & 0xff;
        int b = rgb & 0xff;
        vertices.addVertex(pose, x, y + size, 0.06f).setUv(u, v + 0.25f).setColor(r, g, b, 255);
        vertices.addVertex(pose, x + size, y + size, 0.06f).setUv(u + 0.25f, v + 0.25f).setColor(r, g, b, 255);
        vertices.addVertex(pose, x + size, y, 0.06f).setUv(u + 0.25f, v).setColor(r, g, b, 255);
        vertices.addVertex(pose, x, y, 0.06f).setUv(u, v).setColor(r, g, b, 255);
    }

    public void item(ItemStack stack, float x, float y) {
        poses.pushPose();
        // The item is centered in a 16x16 cell and flattened in depth, and the negative y scale
        // mirrors it vertically to match the canvas y direction.
        poses.translate(x + 8, y + 8, 0.18);
        poses.scale(16, -16, 0.01f);
        ArienteRenderHelper.item(poses, buffer, stack, ItemDisplayContext.GUI, 0xf000f0, OverlayTexture.NO_OVERLAY);
        poses.popPose();
    }
}
