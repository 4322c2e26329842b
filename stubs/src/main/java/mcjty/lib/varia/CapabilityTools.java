// Small working replacement for mcjty.lib's CapabilityTools: read-only views of Fabric storages.
package mcjty.lib.varia;

import java.util.*;
import mcjty.lib.container.IItemHandler;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.*;
import net.minecraft.world.item.ItemStack;
import team.reborn.energy.api.EnergyStorage;

public final class CapabilityTools {

    public static IItemHandler itemHandler(Storage<ItemVariant> storage) {
        if (storage == null || storage instanceof IItemHandler) return (IItemHandler) storage;
        List<StorageView<ItemVariant>> views = views(storage);
        return new IItemHandler() {
            @Override public int getSlots() { return views.size(); }
            @Override public ItemStack getStackInSlot(int slot) { StorageView<ItemVariant> v = views.get(slot); return v.getResource().toStack((int) v.getAmount()); }
            @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return stack; }
            @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.EMPTY; }
            @Override public int getSlotLimit(int slot) { return (int) Math.min(Integer.MAX_VALUE, views.get(slot).getCapacity()); }
            @Override public boolean isItemValid(int slot, ItemStack stack) { return false; }
        };
    }

    public static IFluidHandler fluidHandler(Storage<FluidVariant> storage) {
        if (storage == null) return null;
        List<StorageView<FluidVariant>> views = views(storage);
        return new IFluidHandler() {
            @Override public int getTanks() { return views.size(); }
            @Override public FluidStack getFluidInTank(int tank) { StorageView<FluidVariant> v = views.get(tank); return v.isResourceBlank() ? FluidStack.EMPTY : new FluidStack(v.getResource().getFluid(), (int) (v.getAmount() / 81)); }
            @Override public long getTankCapacity(int tank) { return views.get(tank).getCapacity() / 81; }
        };
    }

    public static IEnergyStorage energyHandler(EnergyStorage storage) {
        if (storage == null) return null;
        return new IEnergyStorage() {
            @Override public long getEnergyStored() { return storage.getAmount(); }
            @Override public long getMaxEnergyStored() { return storage.getCapacity(); }
        };
    }

    private static <T> List<StorageView<T>> views(Storage<T> storage) {
        List<StorageView<T>> views = new ArrayList<>();
        storage.forEach(views::add);
        return views;
    }
}
