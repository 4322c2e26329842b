/*
 * Holds a rendering flag, which starts false and is reported by isRendering, and an empty client
 * tick hook.
 */
package mcjty.ariente.display.client;

/** Marks an off-screen level render, during which holograms are skipped; no module renders a camera yet. */
public final class LiveCameraRenderer {
    private static boolean rendering;

    private LiveCameraRenderer() {}

    public static boolean isRendering() { return rendering; }

    /** Client tick hook; nothing to advance while no camera module exists. */
    public static void tick() {}
}
