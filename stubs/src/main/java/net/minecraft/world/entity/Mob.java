// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;
import net.minecraft.world.level.*;
public class Mob extends LivingEntity {
    /**
     * Never assigned, since this stub has no setTarget, so getTarget always returns null.
     */
    private LivingEntity target;
    public LivingEntity getTarget() { return target; }
    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
}
