// Small working replacement for mcjty.lib's CombinedInvWrapper.
package mcjty.lib.container;

import net.minecraft.world.item.ItemStack;

public class CombinedInvWrapper implements IItemHandlerModifiable {
    private final IItemHandlerModifiable[] handlers;
    public CombinedInvWrapper(IItemHandlerModifiable... handlers) { this.handlers = handlers; }
    /**
     * A slot past the last handler throws ArrayIndexOutOfBoundsException in this stub, while
     * NeoForge's CombinedInvWrapper returns an empty stack for it.
     */
    private int handler(int slot) {
        int h = 0;
        while (slot >= handlers[h].getSlots()) slot -= handlers[h++].getSlots();
        return h;
    }
    private int local(int slot) {
        for (int h = 0; slot >= handlers[h].getSlots(); h++) slot -= handlers[h].getSlots();
        return slot;
    }
    @Override public int getSlots() { int n = 0; for (IItemHandler h : handlers) n += h.getSlots(); return n; }
    @Override public ItemStack getStackInSlot(int slot) { return handlers[handler(slot)].getStackInSlot(local(slot)); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { handlers[handler(slot)].setStackInSlot(local(slot), stack); }
    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return handlers[handler(slot)].insertItem(local(slot), stack, simulate); }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return handlers[handler(slot)].extractItem(local(slot), amount, simulate); }
    @Override public int getSlotLimit(int slot) { return handlers[handler(slot)].getSlotLimit(local(slot)); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return handlers[handler(slot)].isItemValid(local(slot), stack); }
}
