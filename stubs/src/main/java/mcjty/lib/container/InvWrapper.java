// Small working replacement for mcjty.lib's InvWrapper: a Container as item handler.
package mcjty.lib.container;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class InvWrapper implements IItemHandlerModifiable {
    private final Container container;
    public InvWrapper(Container container) { this.container = container; }
    @Override public int getSlots() { return container.getContainerSize(); }
    @Override public ItemStack getStackInSlot(int slot) { return container.getItem(slot); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { container.setItem(slot, stack); container.setChanged(); }
    @Override public int getSlotLimit(int slot) { return container.getMaxStackSize(); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return container.canPlaceItem(slot, stack); }
}
