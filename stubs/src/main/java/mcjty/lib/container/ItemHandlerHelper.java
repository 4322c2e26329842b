// Small working replacement for mcjty.lib's ItemHandlerHelper.
package mcjty.lib.container;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    public static ItemStack insertItemStacked(IItemHandler target, ItemStack stack, boolean simulate) {
        ItemStack rest = stack;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < target.getSlots() && !rest.isEmpty(); i++) {
                ItemStack current = target.getStackInSlot(i);
                if (pass == 0 ? !current.isEmpty() && ItemStack.isSameItemSameComponents(current, rest) : current.isEmpty()) {
                    rest = target.insertItem(i, rest, simulate);
                }
            }
        }
        return rest;
    }
}
