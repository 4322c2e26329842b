// Stand-in for Minecraft's ItemOwner.
package net.minecraft.world.entity;
import net.minecraft.world.level.*;
public interface ItemOwner {
    Level level();
    default LivingEntity asLivingEntity() { return null; }
}
