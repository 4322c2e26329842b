/*
 * Contract each kind of module implements: its size from the stack, which blocks it can link, how
 * it samples readings on the server, and how it fills its settings panel. Default methods keep the
 * link as the "Link" compound of the stack config, show it in tooltips, and do nothing on clicks.
 */
package mcjty.ariente.display;

import java.util.List;

import mcjty.hologui.api.IGuiComponentRegistry;
import mcjty.hologui.api.components.IPanel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A kind of display module: size, link target, server-side readings and settings. The link is config "Link". */
public interface DisplayModuleType {
    /** Size in canvas units (64 per block). */
    record Size(int width, int height) {}

    String title();

    Size size(ItemStack stack);

    boolean canLink(Level level, BlockPos pos, Direction side);

    /** Server-side readings; {Status} when the link cannot be read. */
    CompoundTag sample(Level level, ItemStack stack, CompoundTag previous);

    void configure(IGuiComponentRegistry registry, IPanel panel, ModuleSettings settings);

    /** Players farther than this (blocks) get no readings. */
    default int observationDistance() {
        // DisplayBaseTile.requestReadings compares the player's squared distance against this
        // value squared.
        return 32;
    }

    default Component link(ItemStack stack, CompoundTag link, Component blockName) {
        // Overwrites any earlier link.
        DisplayModuleItem.editConfig(stack, config -> config.put("Link", link));
        return Component.literal("Module linked to ").append(blockName);
    }

    default void clearLinks(ItemStack stack) {
        DisplayModuleItem.editConfig(stack, config -> config.remove("Link"));
    }

    default void appendLinkTooltip(ItemStack stack, List<Component> lines) {
        CompoundTag link = DisplayModuleItem.config(stack).getCompoundOrEmpty("Link");
        // An empty link compound shows "Not linked", and a missing "Block" name shows "?". "Pos"
        // is a packed long.
        lines.add(Component.literal(link.isEmpty() ? "Not linked" : "Linked: " + link.getStringOr("Block", "?") + " at "
                + BlockPos.of(link.getLongOr("Pos", 0)).toShortString()));
    }

    /** A click on the installed module; x/y are relative to its top-left corner. */
    default void interact(Player player, ItemStack stack, CompoundTag snapshot, boolean leftClick, int x, int y) {
    }
}
