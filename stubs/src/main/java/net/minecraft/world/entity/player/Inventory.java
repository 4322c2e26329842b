// Stand-in for Minecraft's Inventory (36 main, 4 armor at 36-39, offhand at 40).
package net.minecraft.world.entity.player;
import java.util.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36, SLOT_OFFHAND = 40;
    public final Player player;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(41, ItemStack.EMPTY));
    private int selected;
    public Inventory(Player player) { this.player = player; }
    public int getContainerSize() { return items.size(); }
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    public ItemStack removeItem(int slot, int count) { ItemStack s = getItem(slot); return s.isEmpty() ? ItemStack.EMPTY : s.split(count); }
    public ItemStack removeItemNoUpdate(int slot) { ItemStack s = getItem(slot); items.set(slot, ItemStack.EMPTY); return s; }
    public void setChanged() {}
    public int getSelectedSlot() { return selected; }
    /**
     * Merges into matching stacks first, then fills empty slots, scanning only the 36 main slots
     * in order; Minecraft's add tries the selected slot and offhand before the rest.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
            for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
                ItemStack s = items.get(i);
                if (pass == 0 ? !s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) : s.isEmpty()) {
                    int room = getMaxStackSize(stack) - s.getCount(), moved = Math.min(room, stack.getCount());
                    if (moved <= 0) continue;
                    if (s.isEmpty()) items.set(i, stack.copyWithCount(moved)); else s.grow(moved);
                    stack.shrink(moved);
                }
            }
        return stack.isEmpty();
    }
    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) { if (!add(stack) && !stack.isEmpty()) player.drop(stack, false, prediction); }
}
