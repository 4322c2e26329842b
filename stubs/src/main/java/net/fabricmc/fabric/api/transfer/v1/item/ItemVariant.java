// Stand-in for Fabric's ItemVariant.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.world.item.*;

public final class ItemVariant implements TransferVariant<Item> {
    private static final ItemVariant BLANK = new ItemVariant(ItemStack.EMPTY);
    private final ItemStack stack;
    private ItemVariant(ItemStack stack) { this.stack = stack; }
    public static ItemVariant of(ItemStack stack) { return stack.isEmpty() ? BLANK : new ItemVariant(stack.copyWithCount(1)); }
    @Override public boolean isBlank() { return stack.isEmpty(); }
    public Item getItem() { return stack.getItem(); }
    public boolean matches(ItemStack other) { return isBlank() ? other.isEmpty() : ItemStack.isSameItemSameComponents(stack, other); }
    public ItemStack toStack() { return stack.copy(); }
    public ItemStack toStack(int count) { return stack.copyWithCount(count); }
    @Override public boolean equals(Object o) { return o instanceof ItemVariant v && matches(v.stack); }
    @Override public int hashCode() { return isBlank() ? 0 : getItem().hashCode(); }
    @Override public String toString() { return "ItemVariant{" + stack + "}"; }
}
