// Stand-in for Minecraft's EntityRenderState.
package net.minecraft.client.renderer.entity.state;

import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;

public class EntityRenderState extends FabricRenderState {
    public int lightCoords;
}
