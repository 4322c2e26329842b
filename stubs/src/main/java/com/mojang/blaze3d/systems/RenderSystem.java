// Stand-in for Minecraft's RenderSystem: the model-view stack is kept; GPU calls do nothing.
package com.mojang.blaze3d.systems;

import com.mojang.renderpearl.api.commands.RenderPass;
import java.util.*;
import java.util.function.Supplier;
import org.joml.*;

public final class RenderSystem {
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW; }
    public static Matrix4f getModelViewMatrixCopy() { return new Matrix4f(MODEL_VIEW); }
    public static Device getDevice() { return new Device(); }

    public static final class Device {
        public Device createCommandEncoder() { return this; }
        /**
         * Opens nothing on the GPU here: all arguments are ignored and the pass's close does
         * nothing.
         */
        public RenderPass createRenderPass(Supplier<String> name, Object color, Optional<?> clearColor, Object depth, OptionalDouble clearDepth) { return () -> {}; }
    }
}
