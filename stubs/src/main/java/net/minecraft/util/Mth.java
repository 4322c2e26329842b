// Stand-in for Minecraft's Mth.
package net.minecraft.util;
public final class Mth {
    public static final float PI = (float) Math.PI, DEG_TO_RAD = PI / 180f;
    /**
     * Uses exact Math.sin, while Minecraft's Mth.sin reads a precomputed lookup table, so results
     * differ slightly.
     */
    public static float sin(double v) { return (float) Math.sin(v); }
    public static float cos(double v) { return (float) Math.cos(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float d, float a, float b) { return a + d * (b - a); }
    public static double lerp(double d, double a, double b) { return a + d * (b - a); }
    public static float wrapDegrees(float v) { float r = v % 360f; if (r >= 180f) r -= 360f; if (r < -180f) r += 360f; return r; }
    public static float rotLerp(float d, float a, float b) { return a + d * wrapDegrees(b - a); }
}
