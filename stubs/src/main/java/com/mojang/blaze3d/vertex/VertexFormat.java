// Stand-in for Minecraft's VertexFormat.
package com.mojang.blaze3d.vertex;

/**
 * Holds no elements here, while Minecraft's lists its vertex attributes.
 */
public class VertexFormat {
}
