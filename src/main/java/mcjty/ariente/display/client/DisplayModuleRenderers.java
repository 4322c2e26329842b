/*
 * Draws one installed module onto a display canvas. It draws a tinted background, a border in the
 * configured Color, a glyph seeded from the module id and the name line. It then draws a body
 * chosen from the snapshot tag. An empty snapshot, or one with a Status, shows a status line.
 * Storage modules show an item grid with counts, fluid modules show one bar per tank, and every
 * other type is drawn as an energy reading in FE. Coordinates are canvas units from the module's
 * corner, which the caller's pose sets up.
 */
package mcjty.ariente.display.client;

import static mcjty.ariente.display.ResourceDisplayModule.flag;

import mcjty.ariente.display.DisplayModuleItem;
import mcjty.ariente.display.FluidDisplayModule;
import mcjty.ariente.display.InstalledModule;
import mcjty.ariente.display.StorageDisplayModule;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.item.ItemStack;

/** Draws a module's readings at the pose origin (the module's top-left corner). */
public final class DisplayModuleRenderers {
    private DisplayModuleRenderers() {}

    public static void render(DisplayCanvas canvas, InstalledModule module) {
        ItemStack stack = module.stack();
        CompoundTag data = module.snapshot();
        int w = module.size().width();
        // Color is 24-bit RGB. The alpha byte is or'ed in where it is drawn: 0xff for opaque
        // lines, and lower values for the translucent fills.
        int color = DisplayModuleItem.config(stack).getIntOr("Color", 0x54FFB1);
        canvas.fill(0, 0, w, module.size().height(), 0xc0101820);
        canvas.border(0, 0, w, module.size().height(), 0xff000000 | color);
        // Seeding from the id's hash keeps a module's glyph the same from frame to frame.
        canvas.alienGlyph(module.id().hashCode(), w - 10, 3, 6, color);
        canvas.text(data.getStringOr("Name", module.type().title()), 3, 3, color, 0.55f, w - 16);
        // An empty snapshot means no readings have arrived yet, and Status carries a message in
        // place of readings.
        if (data.isEmpty() || data.contains("Status")) {
            canvas.text(data.getStringOr("Status", "Waiting for data"), 3, 14, 0xFF596C, 0.5f, w - 6);
        } else if (module.type() instanceof StorageDisplayModule) {
            ListTag items = data.getListOrEmpty("Items");
            // Without the grid flag there is one column, so items go down one per 24-unit row.
            int columns = StorageDisplayModule.grid(stack) ? StorageDisplayModule.columns(stack) : 1;
            for (int i = 0; i < items.size(); i++) {
                // Cells are 24 units square. With 3 columns, item 4 lands at x = 4 + 1*24 = 28 and
                // y = 18 + 1*24 = 42.
                float x = 4 + i % columns * 24;
                float y = 18 + i / columns * 24;
                // Items are stored as codec-encoded tags and are decoded with the client level's
                // registries. An entry that fails to decode shows as an empty stack, and its count
                // is still drawn.
                canvas.item(ItemStack.CODEC.parse(Minecraft.getInstance().level.registryAccess().createSerializationContext(NbtOps.INSTANCE),
                        items.getCompoundOrEmpty(i).get("Item")).result().orElse(ItemStack.EMPTY), x, y);
                canvas.text(String.valueOf(items.getCompoundOrEmpty(i).getLongOr("Count", 0)), x + 17, y + 12, 0xffffff, 0.4f, 20);
            }
        } else if (module.type() instanceof FluidDisplayModule) {
            ListTag tanks = data.getListOrEmpty("Tanks");
            // With Buckets set, amounts are divided by 1000 and shown as B. Integer division drops
            // the remainder, so 1500 mB reads as 1 B.
            long unit = flag(stack, "Buckets", false) ? 1000 : 1;
            String u = unit == 1 ? " mB" : " B";
            for (int i = 0; i < tanks.size(); i++) {
                CompoundTag tank = tanks.getCompoundOrEmpty(i);
                // Each tank row starts rowHeight(stack) units below the previous one.
                resource(canvas, tank, 14 + i * FluidDisplayModule.rowHeight(stack), w, color, "Tank " + tank.getIntOr("Tank", 0) + ": "
                        + tank.getLongOr("Amount", 0) / unit + u + (flag(stack, "Capacity", true) ? " / " + tank.getLongOr("Capacity", 0) / unit + u : ""));
            }
        } else {
            // Any line left null by a false flag is skipped in resource, so the later lines move
            // up.
            long amount = data.getLongOr("Amount", 0), capacity = data.getLongOr("Capacity", 0);
            resource(canvas, data, 14, w, color, compact(stack, amount) + " FE",
                    flag(stack, "Capacity", true) ? "Capacity: " + compact(stack, capacity) + " FE" : null,
                    flag(stack, "Percent", true) ? amount * 100 / Math.max(1, capacity) + "%" : null,
                    flag(stack, "Rate", false) ? String.format("%+.1f FE/t", data.getDoubleOr("Rate", 0)) : null);
        }
    }

    private static String compact(ItemStack stack, long n) {
        // The exponent counts whole groups of thousands. For 1234567, log10 is 6.09, the cast
        // gives 6, and 6/3 = 2 selects M. With Compact off, or with n below 1000, e is 0 and the
        // plain number is printed.
        int e = flag(stack, "Compact", true) ? (int) Math.log10(Math.max(1, n)) / 3 : 0;
        // This rounds to one decimal. For example, 1234567 / 1000^2 = 1.234567, times 10 rounds to
        // 12, and dividing by 10.0 gives 1.2M.
        return e < 1 ? "" + n : Math.round(n / Math.pow(1000, e) * 10) / 10.0 + "kMGTPE".substring(e - 1, e);
    }

    /** The non-null lines over a fill bar of Amount/Capacity, and the History graph below it in mode 2. */
    private static void resource(DisplayCanvas canvas, CompoundTag data, float y, int w, int color, String... lines) {
        // Raising capacity to at least 1 keeps the ratios below from dividing by zero.
        long capacity = Math.max(1, data.getLongOr("Capacity", 0));
        for (String line : lines) {
            if (line != null) {
                canvas.text(line, 3, y, 0xffffff, 0.5f, w - 6);
                // Each drawn line moves y down 10 units, so the bar sits just under the last line
                // drawn.
                y += 10;
            }
        }
        canvas.fill(3, y - 2, w - 6, 4, 0x60ffffff);
        // The fill is the Amount fraction of the bar width, capped at full when Amount exceeds
        // Capacity.
        canvas.fill(3, y - 2, Math.min(1f, (float) data.getLongOr("Amount", 0) / capacity) * (w - 6), 4, 0xff000000 | color);
        // The graph is drawn only when the snapshot holds a History array.
        long[] history = data.getLongArray("History").orElse(new long[0]);
        for (int i = 0; i < history.length; i++) {
            float bar = Math.min(1f, (float) history[i] / capacity) * 36;
            // The samples split the bar width evenly, oldest on the left. Each column grows up
            // from y + 40 to at most 36 units, with 0.5 units left between columns.
            canvas.fill(3 + i * (w - 6f) / history.length, y + 40 - bar, (w - 6f) / history.length - 0.5f, bar, 0xa0000000 | color);
        }
    }
}
