// Stand-in for Minecraft's ColorTargetState.
package com.mojang.renderpearl.api.pipeline;

public record ColorTargetState(BlendFunction blend) {
    public static final ColorTargetState DEFAULT = new ColorTargetState(null);
}
