// Stand-in for Minecraft's BlendFunction.
package com.mojang.renderpearl.api.pipeline;

public enum BlendFunction { TRANSLUCENT, ADDITIVE }
