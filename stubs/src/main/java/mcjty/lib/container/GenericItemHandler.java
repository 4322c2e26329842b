// Small working replacement for mcjty.lib's GenericItemHandler: slots of a block entity.
package mcjty.lib.container;

import java.util.*;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GenericItemHandler implements IItemHandlerModifiable, IndexedStorage<ItemVariant> {
    private final ItemStack[] stacks;
    private final TreeSet<Integer> pending = new TreeSet<>();
    private final SnapshotParticipant<ItemStack[]> participant = new SnapshotParticipant<>() {
        @Override protected ItemStack[] createSnapshot() { return Arrays.stream(stacks).map(ItemStack::copy).toArray(ItemStack[]::new); }
        @Override protected void readSnapshot(ItemStack[] snapshot) { System.arraycopy(snapshot, 0, stacks, 0, stacks.length); }
        @Override protected void onFinalCommit() {
            while (!pending.isEmpty()) { int i = pending.pollFirst(); onUpdate(i, stacks[i]); }
        }
    };

    public GenericItemHandler(BlockEntity owner, ContainerFactory factory) {
        stacks = new ItemStack[factory.getContainerSize()];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    protected void onUpdate(int index, ItemStack newStack) {}
    @Override public int getSlots() { return stacks.length; }
    @Override public int size() { return stacks.length; }
    @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
    @Override public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; onUpdate(slot, stack); }
    @Override public int getSlotLimit(int slot) { return 64; }
    /**
     * Any item is valid in any slot in this stub, while mcjty.lib's GenericItemHandler can limit
     * slots through an itemValid predicate given to its builder.
     */
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    @Override public ItemVariant getResource(int index) { return ItemVariant.of(stacks[index]); }
    @Override public long getAmountAsLong(int index) { return stacks[index].getCount(); }
    @Override public long getCapacityAsLong(int index, ItemVariant resource) { return Math.min(getSlotLimit(index), resource.toStack().getMaxStackSize()); }
    @Override public boolean isValid(int index, ItemVariant resource) { return isItemValid(index, resource.toStack()); }

    @Override
    public long insert(int index, ItemVariant resource, long maxAmount, TransactionContext transaction) {
        int amount = (int) Math.min(maxAmount, Integer.MAX_VALUE);
        int done = amount - insertItem(index, resource.toStack(amount), true).getCount();
        if (done > 0) change(index, resource.toStack(stacks[index].getCount() + done), transaction);
        return done;
    }

    @Override
    public long extract(int index, ItemVariant resource, long maxAmount, TransactionContext transaction) {
        if (resource.isBlank() || !resource.matches(stacks[index])) return 0;
        int done = extractItem(index, (int) Math.min(maxAmount, Integer.MAX_VALUE), true).getCount();
        if (done > 0) change(index, stacks[index].copyWithCount(stacks[index].getCount() - done), transaction);
        return done;
    }

    private void change(int index, ItemStack stack, TransactionContext transaction) {
        participant.updateSnapshots(transaction);
        stacks[index] = stack;
        pending.add(index);
    }

    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (int i = 0; i < stacks.length; i++) {
            if (!stacks[i].isEmpty()) {
                CompoundTag entry = new CompoundTag();
                entry.putInt("Slot", i);
                entry.put("Item", ItemStack.CODEC.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), stacks[i]).getOrThrow());
                list.add(entry);
            }
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Items", list);
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        Arrays.fill(stacks, ItemStack.EMPTY);
        ListTag list = tag.getListOrEmpty("Items");
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompoundOrEmpty(i);
            int slot = entry.getIntOr("Slot", -1);
            if (slot >= 0 && slot < stacks.length) {
                stacks[slot] = ItemStack.CODEC.parse(provider.createSerializationContext(NbtOps.INSTANCE), entry.get("Item")).result().orElse(ItemStack.EMPTY);
            }
        }
    }
}
