/*
 * Display module that reads fluid tanks from a linked block entity. sample resolves the link and
 * either returns only a "Status" text or lists up to the Rows setting of tanks, starting at the
 * 1-based Tank setting. In mode 2 each tank entry also carries history, matched to the previous
 * sample by tank number and fluid. size and configure use the same Rows and mode settings that
 * sample reads.
 */
package mcjty.ariente.display;

import mcjty.ariente.items.ItemData;
import mcjty.hologui.api.IGuiComponentRegistry;
import mcjty.hologui.api.components.IPanel;
import mcjty.lib.varia.CapabilityTools;
import mcjty.lib.varia.FluidStack;
import mcjty.lib.varia.IFluidHandler;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class FluidDisplayModule extends ResourceDisplayModule {
    @Override
    public String title() { return "FLUID MODULE"; }

    public static int rows(ItemStack stack) {
        // Tanks shown; these arguments match the Rows control in configure (default 2, range 1 to
        // 8).
        return number(stack, "Rows", 2, 1, 8);
    }

    public static int rowHeight(ItemStack stack) {
        // Row height by mode: 1 gives 32, 2 gives 64, anything else gives 24.
        return switch (mode(stack)) {
            case 1 -> 32; case 2 -> 64; default -> 24;
        };
    }

    @Override
    public Size size(ItemStack stack) {
        // A 24-pixel header plus the rows; for example, 3 rows in mode 2 give 24 + 3 × 64 = 216.
        return new Size(128, 24 + rows(stack) * rowHeight(stack));
    }

    public static IFluidHandler fluids(BlockEntity tile, Direction side) {
        IFluidHandler handler = CapabilityTools.fluidHandler(FluidStorage.SIDED.find(tile.getLevel(), tile.getBlockPos(), side));
        // The clicked side is tried first, then the unsided lookup with a null side.
        return handler != null ? handler : CapabilityTools.fluidHandler(FluidStorage.SIDED.find(tile.getLevel(), tile.getBlockPos(), null));
    }

    @Override
    public boolean canLink(Level level, BlockPos pos, Direction side) {
        BlockEntity tile = level.getBlockEntity(pos);
        // A block can be linked only when it exposes fluid storage on that side or unsided.
        return tile != null && fluids(tile, side) != null;
    }

    @Override
    public CompoundTag sample(Level level, ItemStack stack, CompoundTag previous) {
        CompoundTag data = new CompoundTag();
        ModuleLink link = ModuleLink.resolve(level, stack);
        // Without a resolved block entity, the data holds only the link's status text.
        if (link.tile() == null) {
            data.putString("Status", link.status());
            return data;
        }
        IFluidHandler handler = fluids(link.tile(), link.side());
        if (handler == null) {
            data.putString("Status", "Fluid storage unavailable");
            return data;
        }
        // The 1-based setting becomes an index; Tank 3 gives first = 2, which is "Selected tank
        // unavailable" on a 2-tank block.
        int first = number(stack, "Tank", 1, 1, 9999) - 1;
        int tanks = handler.getTanks();
        if (first >= tanks) {
            data.putString("Status", tanks == 0 ? "No fluid tanks" : "Selected tank unavailable");
            return data;
        }
        data.putString("Name", link.tile().getBlockState().getBlock().getName().getString());
        data.putInt("TankCount", tanks);
        ListTag readings = new ListTag();
        ListTag old = previous.getListOrEmpty("Tanks");
        // Stops at the last tank; with first = 2, Rows 2 and 3 tanks, only index 2 is read.
        for (int tank = first; tank < Math.min(tanks, first + rows(stack)); tank++) {
            FluidStack fluid = handler.getFluidInTank(tank).copy();
            CompoundTag entry = new CompoundTag();
            // Entries store the tank number 1-based, the same form the history lookup compares
            // against.
            entry.putInt("Tank", tank + 1);
            entry.put("Fluid", ItemData.encodeFluid(level.registryAccess(), fluid));
            // Negative amounts and capacities are clamped to 0, and an empty stack reports 0.
            entry.putLong("Amount", fluid.isEmpty() ? 0 : Math.max(0, fluid.getAmount()));
            entry.putLong("Capacity", Math.max(0, handler.getTankCapacity(tank)));
            if (mode(stack) == 2) {
                CompoundTag last = new CompoundTag();
                // The previous entry matches only for the same tank and the same fluid, or when
                // either side is empty, so a change of fluid starts a fresh history.
                for (int index = 0; index < old.size(); index++) {
                    CompoundTag candidate = old.getCompoundOrEmpty(index);
                    FluidStack oldFluid = ItemData.decodeFluid(level.registryAccess(), candidate.getCompoundOrEmpty("HistoryFluid"));
                    if (candidate.getIntOr("Tank", 0) == tank + 1 && (fluid.isEmpty() || oldFluid.isEmpty()
                            || FluidStack.isSameFluidSameComponents(fluid, oldFluid))) {
                        last = candidate;
                        break;
                    }
                }
                // An empty tank keeps the last known fluid for its history entry.
                entry.put("HistoryFluid", fluid.isEmpty()
                        ? last.getCompoundOrEmpty("HistoryFluid").copy()
                        : ItemData.encodeFluid(level.registryAccess(), fluid));
                // The history is built on the matched previous entry, or on an empty tag when none
                // matched.
                appendHistory(entry, last, entry.getLongOr("Amount", 0));
            }
            readings.add(entry);
        }
        data.put("Tanks", readings);
        return data;
    }

    @Override
    public void configure(IGuiComponentRegistry r, IPanel panel, ModuleSettings settings) {
        addStyle(r, panel, settings);
        settings.addNumber(r, panel, 2, "Tank", "First tank (1-based)", 1, 1, 9999);
        settings.addNumber(r, panel, 3, "Rows", "Tanks shown", 2, 1, 8);
        // This choice shows option 1 when the Buckets flag is set and toggles it when hit.
        panel.add(r.textChoice(0.3, 4, 7.2, 0.85)
                .name("setting_Buckets")
                .scale(0.48f)
                .addText("Units: Millibuckets (mB)")
                .addText("Units: Buckets (B)")
                .getter(p -> settings.flag("Buckets", false) ? 1 : 0)
                .hitEvent((c, p, e, x, y) -> settings.toggle(p, e, "Buckets", false)));
        settings.addToggle(r, panel, 5, "Capacity", "Show capacity", true);
        settings.addColorButton(r, panel, 6);
    }
}
