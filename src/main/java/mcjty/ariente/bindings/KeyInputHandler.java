/*
 * Relays client ticks to ship and levitator control polling, and key presses to the binding check.
 */
package mcjty.ariente.bindings;

public class KeyInputHandler {

    public void onClientTick() {
        KeyBindings.tickShipControls();
        KeyBindings.tickLevitatorControls();
    }

    public void onKeyInput() {
        Binding.checkBindings();
    }

}
