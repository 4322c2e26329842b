/*
 * Declares the mod's key mappings and registers them with Fabric. While the player rides a flux
 * ship or a levitator, it sends vehicle input to the server. Each axis comes from a pair of keys
 * as +1, -1 or 0. The ship packet also carries fire and the mouse-mode flags, and carries the look
 * angles only when a mouse mode is on.
 */
package mcjty.ariente.bindings;

import mcjty.ariente.entities.fluxship.FluxShipEntity;
import mcjty.ariente.entities.fluxship.PacketShipAction;
import mcjty.ariente.entities.levitator.FluxLevitatorEntity;
import mcjty.ariente.entities.levitator.PacketLevitatorInput;
import mcjty.lib.network.ClientNetworking;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/**
 * Key mappings, and the vehicle input sent each client tick while riding: movement keys and jump
 * (up); descending has its own key, as sneaking dismounts.
 */
public final class KeyBindings {

    /**
     * Translation key of the controls-screen group that all five mappings share.
     */
    private static final String CATEGORY = "key.categories.ariente";
    // Default keys are GLFW key codes: K, C, V, M and N.
    public static final KeyMapping configureArmor = new KeyMapping("key.ariente.configure_armor", 75, CATEGORY);
    public static final KeyMapping shipDown = new KeyMapping("key.ariente.ship_down", 67, CATEGORY);
    public static final KeyMapping shipFire = new KeyMapping("key.ariente.ship_fire", 86, CATEGORY);
    public static final KeyMapping mouseFlight = new KeyMapping("key.ariente.mouse_flight", 77, CATEGORY);
    public static final KeyMapping mouseSteering = new KeyMapping("key.ariente.mouse_steering", 78, CATEGORY);

    /** Mouse modes of the ship, switched by their bindings. */
    static boolean flyByMouse, steerByMouse;

    private KeyBindings() {
    }

    public static void register() {
        // Only registered mappings appear in the controls screen and receive key presses.
        for (KeyMapping key : new KeyMapping[] { configureArmor, shipDown, shipFire, mouseFlight, mouseSteering }) {
            KeyBindingHelper.registerKeyBinding(key);
        }
    }

    /** While riding a ship: its input, with the look angles when a mouse mode is on. */
    public static void tickShipControls() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.getVehicle() instanceof FluxShipEntity) {
            Options o = mc.options;
            boolean mouse = flyByMouse || steerByMouse;
            // Example: holding W and D gives forward 1 and sideways 1; holding jump and the down
            // key together cancels to 0 vertical.
            ClientNetworking.sendToServer(new PacketShipAction(axis(o.keyUp, o.keyDown), axis(o.keyRight, o.keyLeft),
                    axis(o.keyJump, shipDown), shipFire.isDown(), flyByMouse, steerByMouse,
                    mouse ? mc.player.getYRot() : 0, mouse ? mc.player.getXRot() : 0));
        }
    }

    /** While riding a levitator: 1 forward, -1 back, 0 coast. */
    public static void tickLevitatorControls() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.getVehicle() instanceof FluxLevitatorEntity) {
            // Sent on every call while riding, even when the value is 0, so coasting is reported
            // too.
            ClientNetworking.sendToServer(new PacketLevitatorInput(axis(mc.options.keyUp, mc.options.keyDown)));
        }
    }

    /**
     * Both keys held, or neither, gives 0; the positive key alone gives 1 and the negative key
     * alone gives -1.
     */
    private static int axis(KeyMapping positive, KeyMapping negative) {
        return (positive.isDown() ? 1 : 0) - (negative.isDown() ? 1 : 0);
    }
}
