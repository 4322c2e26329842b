/*
 * Registers an "ariente equip" command for sources with gamemaster permission. It outfits the
 * running player with a full powersuit, an enhanced energy sabre, a fully charged energy holder,
 * an energy lance and a charged flux ship. armor() builds each suit piece with its module flags.
 * Every stack is placed by equip() or hotbar(), and both hand the displaced stack back to the
 * inventory instead of dropping it. Hotbar slots are picked around the selected slot, and at the
 * end the inventory and both menus are flagged and broadcast so the client sees every change.
 */
package mcjty.ariente.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import mcjty.ariente.api.ArmorUpgradeType;
import mcjty.ariente.items.EnergyHolderItem;
import mcjty.ariente.items.ItemData;
import mcjty.ariente.setup.Registration;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ModCommands {
    /**
     * Value written into both the negarite and the posirite entries of the energy holder's data.
     */
    private static final int FUEL_PAIRS = 1_000_000;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The tree is "/ariente equip", and the requires check on the root hides the whole command
        // from sources without gamemaster permission.
        dispatcher.register(Commands.literal("ariente")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(Commands.literal("equip").executes(context -> equip(context.getSource()))));
    }

    private static int equip(CommandSourceStack source) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, such as the console, so
        // the rest of the method always has a player.
        ServerPlayer player = source.getPlayerOrException();
        equip(player, EquipmentSlot.HEAD, armor(Registration.POWERSUIT_HEAD.get()));
        ItemStack chest = armor(Registration.POWERSUIT_CHEST.get(), ArmorUpgradeType.REGENERATION);
        // The chest already has energy, armor and regeneration set true, and this also writes the
        // forcefield key explicitly as false.
        ItemData.update(chest, data -> data.putBoolean(ArmorUpgradeType.FORCEFIELD.getModuleKey(), false));
        equip(player, EquipmentSlot.CHEST, chest);
        equip(player, EquipmentSlot.LEGS, armor(Registration.POWERSUIT_LEGS.get()));
        equip(player, EquipmentSlot.FEET, armor(Registration.POWERSUIT_FEET.get(), ArmorUpgradeType.FEATHERFALLING));
        equip(player, EquipmentSlot.MAINHAND, new ItemStack(Registration.ENHANCED_ENERGY_SABRE.get()));
        // Empties the offhand; whatever was held there goes back into the inventory through
        // equip().
        equip(player, EquipmentSlot.OFFHAND, ItemStack.EMPTY);

        ItemStack holder = new ItemStack(Registration.ENERGY_HOLDER.get());
        CompoundTag fuel = ItemData.get(holder);
        fuel.putInt("negarite", FUEL_PAIRS);
        ItemData.set(holder, fuel);
        fuel.putInt("posirite", FUEL_PAIRS);
        ItemData.set(holder, fuel);
        fuel.putLong("chargeCapacity", EnergyHolderItem.powerCapacity());
        ItemData.set(holder, fuel);
        fuel.putLong("charge", EnergyHolderItem.powerCapacity());
        ItemData.set(holder, fuel);
        // The holder takes slot 0 unless slot 0 is the selected slot, which now holds the sabre
        // from the main hand; in that case it takes slot 1.
        int holderSlot = player.getInventory().getSelectedSlot() == 0 ? 1 : 0;
        hotbar(player, holderSlot, holder);

        ItemStack ship = new ItemStack(Registration.FLUX_SHIP.get());
        ItemData.update(ship, data -> data.putInt("FluxShipCharge", 1_200_000));
        int slot = 0;
        // Example: with selected slot 0, holderSlot is 1, so the lance skips 0 and 1 and lands in
        // 2, and the ship goes to 3. With selected slot 4, the holder is in 0, the lance in 1 and
        // the ship in 2.
        for (ItemStack stack : new ItemStack[] { new ItemStack(Registration.ENERGY_LANCE.get()), ship }) {
            // Skip the selected slot and the slot already used for the energy holder
            while (slot == player.getInventory().getSelectedSlot() || slot == holderSlot) {
                slot++;
            }
            hotbar(player, slot++, stack);
        }
        // The inventory is marked changed and both the open container and the player inventory
        // menu broadcast, so the client receives the new slots.
        player.getInventory().setChanged();
        player.containerMenu.broadcastChanges();
        player.inventoryMenu.broadcastChanges();
        source.sendSuccess(() -> Component.translatable("command.ariente.equip.success"), true);
        // Returns 1 as the command's result count.
        return 1;
    }

    /**
     * Every armor piece starts with the energy and armor module keys set true, and each extra
     * module sets its own key true; a repeated module just writes the same key again.
     */
    private static ItemStack armor(Item item, ArmorUpgradeType... modules) {
        ItemStack stack = new ItemStack(item);
        CompoundTag tag = ItemData.get(stack);
        tag.putBoolean(ArmorUpgradeType.ENERGY.getModuleKey(), true);
        ItemData.set(stack, tag);
        tag.putBoolean(ArmorUpgradeType.ARMOR.getModuleKey(), true);
        ItemData.set(stack, tag);
        for (ArmorUpgradeType type : modules) {
            tag.putBoolean(type.getModuleKey(), true);
            ItemData.set(stack, tag);
        }
        return stack;
    }

    private static void equip(ServerPlayer player, EquipmentSlot slot, ItemStack stack) {
        // The current stack is captured before it is overwritten so it can be handed back to the
        // player rather than lost.
        ItemStack previous = player.getItemBySlot(slot);
        player.setItemSlot(slot, stack);
        player.getInventory().placeItemBackInInventory(previous, Prediction.SERVER_ONLY);
    }

    private static void hotbar(ServerPlayer player, int slot, ItemStack stack) {
        // Same capture-and-return as equip(), but it works on an inventory slot index, so the
        // hotbar can be filled without touching the selected item.
        ItemStack previous = player.getInventory().getItem(slot);
        player.getInventory().setItem(slot, stack);
        player.getInventory().placeItemBackInInventory(previous, Prediction.SERVER_ONLY);
    }
}
