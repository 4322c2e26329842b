/*
 * Base for display modules that report an amount against a capacity. It reads the module stack's
 * number and flag settings, with each number clamped to its bounds and the style mode kept to
 * 0..2. It keeps a rolling sample history in a snapshot tag, and it adds the style selector to a
 * settings panel.
 */
package mcjty.ariente.display;

import java.util.Arrays;

import mcjty.hologui.api.IGuiComponentRegistry;
import mcjty.hologui.api.components.IPanel;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Modules showing an amount of a capacity; mode 0 plain, 1 large, 2 with a history of HISTORY samples. */
public abstract class ResourceDisplayModule implements DisplayModuleType {
    public static final int HISTORY = 32;

    public static int number(ItemStack stack, String key, int fallback, int min, int max) {
        // Delegates to StorageDisplayModule.setting, so every module type reads its numbers the
        // same way, with the given fallback and the min..max bounds.
        return StorageDisplayModule.setting(stack, key, fallback, min, max);
    }

    public static int mode(ItemStack stack) {
        return number(stack, "Mode", 0, 0, 2);
    }

    public static boolean flag(ItemStack stack, String key, boolean fallback) {
        return DisplayModuleItem.config(stack).getBooleanOr(key, fallback);
    }

    /** Copies the previous "History" into target, appends value and keeps the newest HISTORY. */
    protected void appendHistory(CompoundTag target, CompoundTag previous, long value) {
        long[] old = previous.getLongArray("History").orElse(new long[0]);
        // The range ends one past the old array, so Arrays.copyOfRange pads one zero slot at the
        // end for the new value, and the start drops the oldest samples once the array is full.
        // For example, 32 old samples give start 1 and end 33, which is old[1..31] plus a free
        // slot. No old samples give a 1-long array.
        long[] next = Arrays.copyOfRange(old, Math.max(0, old.length + 1 - HISTORY), old.length + 1);
        next[next.length - 1] = value;
        target.putLongArray("History", next);
    }

    protected void addStyle(IGuiComponentRegistry registry, IPanel panel, ModuleSettings settings) {
        // The 0..2 bounds here match the clamp in mode().
        settings.addNumber(registry, panel, 1, "Mode", "Style: plain/large/history", 0, 0, 2);
    }
}
