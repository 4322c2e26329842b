// Small working replacement for mcjty.lib's IItemHandlerModifiable: insert/extract built on setStackInSlot.
package mcjty.lib.container;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
    /**
     * NeoForge's IItemHandlerModifiable has no default insertItem or extractItem, so here every
     * implementer without its own override gets these.
     */
    @Override
    default ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack current = getStackInSlot(slot);
        if (!isItemValid(slot, stack) || !current.isEmpty() && !ItemStack.isSameItemSameComponents(current, stack)) return stack;
        int moved = Math.min(stack.getCount(), Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - current.getCount());
        if (moved <= 0) return stack;
        if (!simulate) setStackInSlot(slot, stack.copyWithCount(current.getCount() + moved));
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }
    @Override
    default ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack current = getStackInSlot(slot);
        int taken = Math.min(amount, current.getCount());
        if (taken <= 0) return ItemStack.EMPTY;
        if (!simulate) setStackInSlot(slot, taken == current.getCount() ? ItemStack.EMPTY : current.copyWithCount(current.getCount() - taken));
        return current.copyWithCount(taken);
    }
}
