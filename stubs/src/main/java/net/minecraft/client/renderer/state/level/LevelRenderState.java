// Stand-in for Minecraft's LevelRenderState.
package net.minecraft.client.renderer.state.level;

import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;

public class LevelRenderState extends FabricRenderState {
    /**
     * Only the camera state is kept here.
     */
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
