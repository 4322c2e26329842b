// Small working replacement for mcjty.lib's RangedWrapper.
package mcjty.lib.container;

import net.minecraft.world.item.ItemStack;

public class RangedWrapper implements IItemHandlerModifiable {
    private final IItemHandlerModifiable inner;
    private final int min;
    private final int max;
    public RangedWrapper(IItemHandlerModifiable inner, int minSlot, int maxSlotExclusive) { this.inner = inner; this.min = minSlot; this.max = maxSlotExclusive; }
    /**
     * Slots are not range-checked in this stub, unlike NeoForge's RangedWrapper, which ignores
     * slots outside its range.
     */
    @Override public int getSlots() { return max - min; }
    @Override public ItemStack getStackInSlot(int slot) { return inner.getStackInSlot(min + slot); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { inner.setStackInSlot(min + slot, stack); }
    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return inner.insertItem(min + slot, stack, simulate); }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return inner.extractItem(min + slot, amount, simulate); }
    @Override public int getSlotLimit(int slot) { return inner.getSlotLimit(min + slot); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return inner.isItemValid(min + slot, stack); }
}
