/*
 * Reads and writes an item stack's custom-data component, and converts whole item and fluid stacks
 * to and from tags with their codecs. Every write goes through set, which replaces the whole
 * component. update and setSection are read-copy-edit-write helpers built on get and set.
 */
package mcjty.ariente.items;

import java.util.function.Consumer;

import mcjty.lib.varia.FluidStack;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * The mod's own data on an item stack, kept in the stack's custom-data component. Tags handed out
 * are copies: edits reach the stack only through set, setSection or update.
 */
public final class ItemData {

    private ItemData() {
    }

    public static boolean has(ItemStack stack) {
        return stack.has(DataComponents.CUSTOM_DATA);
    }

    public static CompoundTag get(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // A stack without the component reads as a fresh empty tag, so callers can read keys
        // without a null check.
        return data == null ? new CompoundTag() : data.copyTag();
    }

    public static void set(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static void update(ItemStack stack, Consumer<CompoundTag> editor) {
        // The stack is written back even when the editor changes nothing, so this adds the
        // component to a stack that had none.
        CompoundTag tag = get(stack);
        editor.accept(tag);
        set(stack, tag);
    }

    public static CompoundTag section(ItemStack stack, String name) {
        // A missing key, or one holding something other than a compound, gives an empty tag.
        return get(stack).getCompoundOrEmpty(name);
    }

    public static void setSection(ItemStack stack, String name, CompoundTag section) {
        // The section is copied, so later edits to the caller's tag never reach the stack.
        update(stack, tag -> tag.put(name, section.copy()));
    }

    /** A whole stack as a fresh tag; an empty stack gives an empty tag. */
    public static Tag encode(HolderLookup.Provider provider, ItemStack stack) {
        if (stack.isEmpty()) {
            return new CompoundTag();
        }
        // An encoding error throws instead of returning a partial tag.
        return ItemStack.CODEC.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), stack).getOrThrow();
    }

    /** The stack in the tag, or EMPTY when it holds none. Keys the codec does not know are ignored. */
    public static ItemStack decode(HolderLookup.Provider provider, CompoundTag tag) {
        if (tag.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // Unlike encode, a failed parse does not throw; the stack is dropped as EMPTY.
        return ItemStack.CODEC.parse(provider.createSerializationContext(NbtOps.INSTANCE), tag).result().orElse(ItemStack.EMPTY);
    }

    public static CompoundTag encodeFluid(HolderLookup.Provider provider, FluidStack fluid) {
        // An empty fluid is written as an empty tag, which decodeFluid turns back into EMPTY. The
        // cast assumes the codec writes a compound.
        return fluid.isEmpty() ? new CompoundTag() : (CompoundTag) FluidStack.CODEC.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), fluid).getOrThrow();
    }

    public static FluidStack decodeFluid(HolderLookup.Provider provider, CompoundTag tag) {
        if (tag.isEmpty()) {
            return FluidStack.EMPTY;
        }
        return FluidStack.CODEC.parse(provider.createSerializationContext(NbtOps.INSTANCE), tag).result().orElse(FluidStack.EMPTY);
    }
}
