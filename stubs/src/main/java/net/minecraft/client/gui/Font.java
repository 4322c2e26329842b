// Stand-in for Minecraft's Font.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;

public class Font {
    public final java.util.List<String> drawn = new java.util.ArrayList<>();
    public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int background, int light) { drawn.add(text); return width(text); }
    /**
     * Fixed six per character; the game measures each glyph's advance.
     */
    public int width(String text) { return text.length() * 6; }
    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
    public String plainSubstrByWidth(String text, int maxWidth) { return text.substring(0, Math.min(text.length(), maxWidth / 6)); }
}
