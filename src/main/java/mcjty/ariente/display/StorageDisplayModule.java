/*
 * A display module type that lists what a linked inventory holds: it resolves the link, scans the
 * inventory into counts merged by item and tag, sorts them and writes one page into the sample
 * tag. Scans are cached per level and per linked position and side for 20 game ticks, so displays
 * reading the same inventory within that window share one scan. The module item's config chooses
 * list or grid view, items per page, grid columns and page, and size, sample and configure all use
 * the same keys, defaults and ranges.
 */
package mcjty.ariente.display;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import mcjty.ariente.items.ItemData;
import mcjty.hologui.api.IGuiComponentRegistry;
import mcjty.hologui.api.components.IPanel;
import mcjty.lib.container.IItemHandler;
import mcjty.lib.container.InvWrapper;
import mcjty.lib.varia.CapabilityTools;

import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class StorageDisplayModule implements DisplayModuleType {
    /**
     * The side is part of the key, so the same block read from two sides is scanned and cached
     * separately.
     */
    private record Source(BlockPos pos, Direction side) {}
    /**
     * Stacks merge only when both the item and the ItemData tag are equal, through record
     * equality.
     */
    private record StackKey(Item item, CompoundTag tag) {}
    private record ItemCount(ItemStack stack, long count) {}
    private record InventorySnapshot(long tick, List<ItemCount> items,
            String status) {}
    /**
     * The weak keys let a level's cache entries go once that level is no longer referenced
     * elsewhere.
     */
    private static final Map<Level, Map<Source, InventorySnapshot>> CACHE =
            new WeakHashMap<>();
    @Override public String title() { return "STORAGE MODULE"; }

    public static int setting(ItemStack stack, String key, int fallback, int min, int max) {
        CompoundTag c = DisplayModuleItem.config(stack);
        // A missing key gives the fallback, and any value is clamped; a stored Columns of 12 reads
        // as 8.
        return Mth.clamp(c.contains(key) ? c.getIntOr(key, 0) : fallback, min, max);
    }
    /**
     * Items per page are also capped at 25 rows of the column count; Count 64 with 2 columns gives
     * 50.
     */
    public static int count(ItemStack stack) { return Math.min(setting(
            stack, "Count", 2, 1, 64), columns(stack) * 25); }
    public static int columns(ItemStack s) { return setting(s, "Columns", 4, 1, 8); }
    public static boolean grid(ItemStack s) {
        return DisplayModuleItem.config(s).getBooleanOr("Grid", false); }
    @Override
    public Size size(ItemStack stack) {
        if (grid(stack)) {
            // Grid width is capped by the item count, and rows round up; 10 items in 4 columns
            // gives 4*24+12 = 108 wide and 24 + 3*24 = 96 high.
            int cols = Math.min(columns(stack), count(stack));
            return new Size(cols * 24 + 12, 24 + (count(stack) + cols - 1) / cols * 24);
        }
        // List view shows at most 16 rows of 20 under a 20-high header; the default count of 2
        // gives 128 by 60.
        int count = Math.min(16, count(stack));
        return new Size(128, 20 + count * 20);
    }

    public static IItemHandler inventory(BlockEntity tile, Direction side) {
        // Tries the sided item storage first, then the storage with no side, then wraps a plain
        // Container; returns null when none of these exist.
        IItemHandler handler = CapabilityTools.itemHandler(ItemStorage.SIDED.find(tile.getLevel(), tile.getBlockPos(), side));
        if (handler == null) {
            handler = CapabilityTools.itemHandler(ItemStorage.SIDED.find(
                    tile.getLevel(), tile.getBlockPos(), null));
        }
        return handler != null ? handler
                : tile instanceof Container cnt ? new InvWrapper(cnt) : null;
    }
    @Override public boolean canLink(Level level, BlockPos pos, Direction side) {
        BlockEntity tile = level.getBlockEntity(pos); return tile != null && inventory(tile, side) != null;
    }

    private static InventorySnapshot scan(ModuleLink link) {
        long now = link.level().getGameTime();
        // Expired entries of this level are removed on every call before the lookup, so a scan
        // from tick 100 is reused through tick 119 and redone at 120.
        Map<Source, InventorySnapshot> levelCache = CACHE.computeIfAbsent(
                link.level(), level -> new HashMap<>());
        // Scans are reused for up to 20 ticks
        levelCache.entrySet().removeIf(entry -> now - entry.getValue().tick() >= 20L);
        Source source = new Source(link.pos(), link.side());
        InventorySnapshot cached = levelCache.get(source);
        if (cached != null) {
            return cached;
        }
        IItemHandler inventory = inventory(link.tile(), link.side());
        // The unavailable result is not stored, so the next sample tries the inventory again.
        if (inventory == null) {
            return new InventorySnapshot(now, List.of(), "Inventory unavailable");
        }
        Map<StackKey, ItemCount> aggregated = new HashMap<>();
        for (int index = 0; index < inventory.getSlots(); index++) {
            ItemStack stack = inventory.getStackInSlot(index);
            if (!stack.isEmpty()) {
                StackKey key = new StackKey(stack.getItem(), ItemData.get(stack));
                ItemCount existing = aggregated.get(key);
                // The first stack seen becomes a one-item display copy, and counts add up as long
                // so large totals do not overflow an int.
                aggregated.put(key, existing == null
                        ? new ItemCount(stack.copyWithCount(1), stack.getCount())
                        : new ItemCount(existing.stack(), existing.count() + stack.getCount()));
            }
        }
        List<ItemCount> items = new ArrayList<>(aggregated.values());
        // Order is highest count first, then item description id, then the tag's text, so equal
        // counts keep a stable order between scans.
        items.sort(Comparator.comparingLong(ItemCount::count).reversed()
                .thenComparing(entry -> entry.stack().getItem().getDescriptionId())
                .thenComparing(entry -> String.valueOf(ItemData.get(entry.stack()))));
        cached = new InventorySnapshot(now, items, "");
        levelCache.put(source, cached);
        return cached;
    }

    @Override public CompoundTag sample(Level level, ItemStack stack, CompoundTag previous) {
        CompoundTag data = new CompoundTag();
        ModuleLink link = ModuleLink.resolve(level, stack);
        // An unresolved link writes only the link's status and no item list.
        if (link.tile() == null) {
            data.putString("Status", link.status());
            return data;
        }
        InventorySnapshot snapshot = scan(link);
        if (!snapshot.status().isEmpty()) {
            data.putString("Status", snapshot.status());
            return data;
        }
        // Grid pages hold the full count; list view never shows more than 16.
        int count = grid(stack) ? count(stack) : Math.min(16, count(stack));
        // Pages round up and are at least 1: 0 items give 1 page, 35 items at 16 per page give 3.
        int pages = Math.max(1, (snapshot.items().size() + count - 1) / count);
        // The Page setting is 1-based and clamped to the last page, so Page 5 with 3 pages shows
        // index 2; list view is always the first page.
        int page = grid(stack) ? Math.min(pages - 1, setting(stack, "Page", 1, 1, 9_999) - 1) : 0;
        ListTag items = new ListTag();
        // Copies only this page's slice of the sorted list, stopping early on a short last page.
        for (int index = page * count; index < Math.min(snapshot.items().size(), (page + 1) * count); index++) {
            ItemCount item = snapshot.items().get(index);
            CompoundTag entry = new CompoundTag();
            entry.put("Item", ItemData.encode(level.registryAccess(), item.stack()));
            entry.putLong("Count", item.count()); items.add(entry);
        }
        // Types counts every merged entry, not just this page, and Page is stored back 1-based.
        data.put("Items", items); data.putInt("Types", snapshot.items().size());
        data.putInt("Page", page + 1); data.putInt("Pages", pages); return data;
    }
    /**
     * The keys, defaults and ranges here match what setting, count and columns read, so a value
     * set in this panel is read back unchanged.
     */
    @Override public void configure(IGuiComponentRegistry r, IPanel panel, ModuleSettings settings) {
        panel.add(r.textChoice(0.3, 1.0, 7.2, 0.85)
                .name("setting_Grid").scale(0.48F).addText("View: Most stored")
                .addText("View: Item grid")
                .getter(p -> settings.flag("Grid", false) ? 1 : 0)
                .hitEvent((c, p, e, x, y) -> settings.toggle(p, e, "Grid", false)));
        settings.addNumber(r, panel, 2.1, "Count", "Items / page", 2, 1, 64);
        settings.addNumber(r, panel, 3.2, "Columns", "Grid columns", 4, 1, 8);
        settings.addNumber(r, panel, 4.3, "Page", "Grid page", 1, 1, 9_999);
        panel.add(r.text(0.3, 5.6, 8, .6).text("Counts combine matching items and tags.").scale(.38f));
        panel.add(r.text(0.3, 6.3, 8, .6).text("List: up to 16 most stored. Grid: all pages.")
                .scale(.35f));
    }
}
