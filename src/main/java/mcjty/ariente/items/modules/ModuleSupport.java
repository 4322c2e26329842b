/*
 * Tells whether an armor module is installed and on, by reading its boolean key from the stack's
 * item data.
 */
package mcjty.ariente.items.modules;

import mcjty.ariente.api.ArmorUpgradeType;
import mcjty.ariente.items.ItemData;

import net.minecraft.world.item.ItemStack;

/** Reads the armor modules kept in a stack's item data. */
public final class ModuleSupport {

    private ModuleSupport() {
    }

    /** True when the module is installed and switched on; a missing key counts as not installed. */
    public static boolean hasWorkingUpgrade(ItemStack stack, ArmorUpgradeType type) {
        // A key stored as false means installed but switched off; both that and a missing key read
        // as false here.
        return ItemData.get(stack).getBooleanOr(type.getModuleKey(), false);
    }
}
