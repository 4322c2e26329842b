// Stand-in for Minecraft's ARGB.
package net.minecraft.util;
public final class ARGB {
    public static int toABGR(int argb) { return argb & 0xFF00FF00 | (argb & 0xFF0000) >> 16 | (argb & 0xFF) << 16; }
    public static int fromABGR(int abgr) { return toABGR(abgr); }
}
