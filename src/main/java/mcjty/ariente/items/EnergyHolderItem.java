/*
 * Item type for the energy holder; it only exposes the charge of a full holder.
 */
package mcjty.ariente.items;

import net.minecraft.world.item.Item;

/** Portable energy store: "negarite" and "posirite" fuel, and its "charge" of "chargeCapacity". */
public class EnergyHolderItem extends Item {

    public EnergyHolderItem(Properties properties) {
        super(properties);
    }

    /** The charge of a full holder. */
    public static long powerCapacity() {
        // A fixed 100 million units, the same for every holder.
        return 100_000_000L;
    }
}
