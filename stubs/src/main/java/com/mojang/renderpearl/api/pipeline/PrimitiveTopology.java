// Stand-in for Minecraft's PrimitiveTopology.
package com.mojang.renderpearl.api.pipeline;

public enum PrimitiveTopology { TRIANGLES, QUADS, LINES, TRIANGLE_STRIP }
