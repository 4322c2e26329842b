/*
 * An empty client tick hook that holds no state.
 */
package mcjty.ariente.display.client;

/** Client tick hook for camera-perspective views; no module type uses one yet. */
public final class CameraPerspectiveRenderer {
    private CameraPerspectiveRenderer() {}

    public static void tick() {}
}
