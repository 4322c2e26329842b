/*
 * Pairs each click binding with a client action. Configuring armor sends a request to the server,
 * while the two mouse modes only flip static flags in KeyBindings that the ship controls read.
 */
package mcjty.ariente.bindings;

import mcjty.ariente.items.armor.PacketConfigureArmor;
import mcjty.lib.network.ClientNetworking;

import net.minecraft.client.KeyMapping;

/** The mod's click bindings and what each press does on the client. */
public enum Binding {
    CONFIGURE_ARMOR(KeyBindings.configureArmor, () -> ClientNetworking.sendToServer(new PacketConfigureArmor())),
    MOUSE_FLIGHT(KeyBindings.mouseFlight, () -> KeyBindings.flyByMouse = !KeyBindings.flyByMouse),
    MOUSE_STEERING(KeyBindings.mouseSteering, () -> KeyBindings.steerByMouse = !KeyBindings.steerByMouse);

    private final KeyMapping key;
    private final Runnable action;

    Binding(KeyMapping key, Runnable action) {
        this.key = key;
        this.action = action;
    }

    /** Runs the action once per press; consuming the clicks makes a second call in a tick do nothing. */
    public static void checkBindings() {
        for (Binding binding : values()) {
            // This loops rather than checking once, so every press queued since the last call runs
            // the action; for the toggles, an even number of presses cancels out.
            while (binding.key.consumeClick()) {
                binding.action.run();
            }
        }
    }
}
