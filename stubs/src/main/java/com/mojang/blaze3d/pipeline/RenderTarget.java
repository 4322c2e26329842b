// Stand-in for Minecraft's RenderTarget.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    /**
     * This stub gives null; Minecraft's returns the target's GPU texture view.
     */
    public Object getColorTextureView() { return null; }
    public Object getDepthTextureView() { return null; }
}
