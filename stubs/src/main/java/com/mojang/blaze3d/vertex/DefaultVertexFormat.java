// Stand-in for Minecraft's DefaultVertexFormat.
package com.mojang.blaze3d.vertex;

/**
 * All three formats here are interchangeable empty objects.
 */
public final class DefaultVertexFormat {
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat();
    public static final VertexFormat POSITION_COLOR = new VertexFormat();
    public static final VertexFormat ENTITY = new VertexFormat();
}
