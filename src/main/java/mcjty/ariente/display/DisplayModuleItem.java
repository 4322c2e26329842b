/*
 * Item form of a display module, tied to one DisplayModuleType. Sneak-using it on a block links it
 * to that block, sneak-using it in the air clears the links, and plain use opens the holo GUI
 * settings. Its configuration lives in the "Display" section of the stack's item data, read by
 * config and written by editConfig. Before the GUI opens, the stack is given a random ModuleId if
 * it has none.
 */
package mcjty.ariente.display;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import mcjty.ariente.Ariente;
import mcjty.ariente.items.EarlyUseItem;
import mcjty.ariente.items.ItemData;
import mcjty.ariente.varia.Messages;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class DisplayModuleItem extends Item implements EarlyUseItem {
    private final DisplayModuleType type;

    public DisplayModuleItem(Properties properties, DisplayModuleType type) {
        // The stack size is forced to one, so each stack carries its own configuration and
        // ModuleId.
        super(properties.stacksTo(1));
        this.type = type;
    }

    public DisplayModuleType type() {
        return type;
    }

    public static CompoundTag config(ItemStack stack) {
        // An empty stack yields a new blank tag that is not stored anywhere.
        if (stack.isEmpty()) {
            return new CompoundTag();
        }
        return ItemData.section(stack, "Display");
    }

    public static void editConfig(ItemStack stack, Consumer<CompoundTag> change) {
        CompoundTag config = config(stack);
        change.accept(config);
        // The tag is written back under "Display" after the consumer has edited it.
        ItemData.setSection(stack, "Display", config);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.getPlayer();
        // With no player there is nobody to message or open a GUI for, so the item passes.
        if (player == null) {
            return InteractionResult.PASS;
        }
        if (player.isShiftKeyDown()) {
            // Linking runs only on the server, but SUCCESS is returned on both sides.
            if (!context.getLevel().isClientSide()) {
                BlockPos pos = context.getClickedPos();
                // Whether a block can be linked depends on the module type.
                if (type.canLink(context.getLevel(), pos, context.getClickedFace())) {
                    CompoundTag link = new CompoundTag();
                    // The link records the dimension, the packed position, the face's 3D data
                    // value and the block's registry key.
                    link.putString("Dimension", context.getLevel().dimension().identifier().toString());
                    link.putLong("Pos", pos.asLong());
                    link.putInt("Side", context.getClickedFace().get3DDataValue());
                    link.putString("Block", BuiltInRegistries.BLOCK.getKey(
                            context.getLevel().getBlockState(pos).getBlock()).toString());
                    Messages.player(player, type.link(stack, link, context.getLevel().getBlockState(pos).getBlock().getName()), true);
                } else {
                    Messages.player(player, Component.literal("This module cannot link to that block."), true);
                }
            }
            return InteractionResult.SUCCESS;
        }
        // A plain use on a block opens the settings; open itself only acts on the server.
        open(player, context.getHand());
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            if (player.isShiftKeyDown()) {
                // A sneaking use in the air removes the stack's links.
                type.clearLinks(stack);
                Messages.player(player, Component.literal("Module link cleared."), true);
            } else {
                open(player, hand);
            }
        }
        return InteractionResult.SUCCESS;
    }

    private void open(Player player, InteractionHand hand) {
        if (!player.level().isClientSide()) {
            ItemStack stack = player.getItemInHand(hand);
            // The ModuleId is assigned once, on the first open, and kept afterwards.
            if (ItemData.get(stack).read("ModuleId", UUIDUtil.CODEC).isEmpty()) {
                ItemData.update(stack, data -> data.store("ModuleId", UUIDUtil.CODEC, UUID.randomUUID()));
            }
            // Changed menu contents, such as the new ModuleId, are broadcast before the GUI opens.
            player.containerMenu.broadcastChanges();
            Ariente.guiHandler.openHoloGui(player, ModuleSettings.guiId(hand, false), 1.0);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> output, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        appendHoverText(stack, context, lines, flag);
        lines.forEach(output);
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("Right click: configure | Aim at display: install").withStyle(ChatFormatting.AQUA));
        lines.add(Component.literal("Sneak + right click: link | In air: clear link").withStyle(ChatFormatting.GRAY));
        // The module type appends its own link details after the two fixed hint lines.
        type.appendLinkTooltip(stack, lines);
    }
}
