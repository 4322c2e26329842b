/*
 * Carries a click gesture, either attack or use-item, together with its hand, through the client
 * input handlers. The cancel flag is its only mutable state and is how one handler stops the ones
 * after it.
 */
package mcjty.ariente.client;

import net.minecraft.world.InteractionHand;

/** A hand gesture passed through the client input handlers. */
public final class InputGesture {

    private final boolean attack;
    private final InteractionHand hand;
    private boolean canceled;

    public InputGesture(boolean attack, InteractionHand hand) {
        this.attack = attack;
        this.hand = hand;
    }

    public boolean isAttack() {
        return attack;
    }

    /**
     * Use-item is simply not-attack, so every gesture is exactly one of the two.
     */
    public boolean isUseItem() {
        return !attack;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setSwingHand(boolean swing) {
        // no-op
    }
}
