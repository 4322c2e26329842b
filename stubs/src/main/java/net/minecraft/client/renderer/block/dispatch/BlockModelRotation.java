// Stand-in for Minecraft's BlockModelRotation: the identity rotation only.
package net.minecraft.client.renderer.block.dispatch;

import com.mojang.math.Transformation;

public enum BlockModelRotation {
    IDENTITY;
    public Transformation transformation() { return Transformation.IDENTITY; }
}
