// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;
import net.minecraft.resources.*;
public final class SoundEvents {
    public static final SoundEvent BEACON_AMBIENT = of("block.beacon.ambient"), MINECART_RIDING = of("entity.minecart.riding"), MINECART_INSIDE = of("entity.minecart.inside");
    /**
     * Skips the sound registry, unlike Minecraft.
     */
    private static SoundEvent of(String id) { return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(id)); }
}
