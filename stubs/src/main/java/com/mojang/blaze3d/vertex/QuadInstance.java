// Stand-in for Minecraft's QuadInstance: the color kept.
package com.mojang.blaze3d.vertex;

public class QuadInstance {
    public int color = -1;
    public void setColor(int color) { this.color = color; }
    public void setLightCoords(int light) {}
    public void setOverlayCoords(int overlay) {}
}
