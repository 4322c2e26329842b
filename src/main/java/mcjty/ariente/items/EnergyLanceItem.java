/*
 * Item type for the energy lance, with the check of whether a living entity is in a state to fire
 * one.
 */
package mcjty.ariente.items;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

/** The energy lance, drawn along its aim while it can fire. */
public class EnergyLanceItem extends Item {

    public EnergyLanceItem(Properties properties) {
        super(properties);
    }

    /** A living, non-spectating holder with a lance in a hand; held stacks are known to clients too. */
    public static boolean canFire(LivingEntity holder) {
        // Either hand counts, so a lance held only in the off hand still allows firing.
        return holder.isAlive() && !holder.isSpectator()
                && (holder.getMainHandItem().getItem() instanceof EnergyLanceItem
                || holder.getOffhandItem().getItem() instanceof EnergyLanceItem);
    }
}
