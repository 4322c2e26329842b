// Stand-in for Minecraft's WindowRenderState.
package net.minecraft.client.renderer.state;

public class WindowRenderState {
    public int width = 854, height = 480;
}
