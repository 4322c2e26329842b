/*
 * Builds and opens the power armor holo GUI. A row is added for each armor slot and upgrade type
 * whose module key is present in the worn piece's item data. Each row's getter reads the module's
 * on flag, and a click flips that flag.
 */
package mcjty.ariente.items.armor;

import mcjty.ariente.Ariente;
import mcjty.ariente.api.ArmorUpgradeType;
import mcjty.ariente.items.ItemData;
import mcjty.ariente.items.modules.ModuleSupport;
import mcjty.hologui.api.IGuiComponent;
import mcjty.hologui.api.IGuiComponentRegistry;
import mcjty.hologui.api.components.IPanel;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

/** Power armor holo GUI: a line per module installed in a worn piece; a click switches it on or off. */
public final class PowerArmorConfiguration {

    public static final String GUI_ID = "ariente.power_armor";

    private PowerArmorConfiguration() {
    }

    /** Opens the GUI in front of the player (server side). */
    public static void openConfigurationGui(Player player) {
        // The provider is registered before the open call, so the GUI id resolves when the holo is
        // built.
        Ariente.guiHandler.registerGuiProvider(GUI_ID, PowerArmorConfiguration::createGui);
        Ariente.guiHandler.openHoloGui(player, GUI_ID, 1.5);
    }

    private static IGuiComponent<?> createGui(Player player, IGuiComponentRegistry registry) {
        IPanel panel = registry.panel(0, 0, 8, 8);
        int y = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            for (ArmorUpgradeType type : ArmorUpgradeType.values()) {
                String key = type.getModuleKey();
                // Only armor slots are considered. A module counts as installed when its key is
                // present, whatever its value.
                if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR && ItemData.get(player.getItemBySlot(slot)).contains(key)) {
                    String label = slot.getName() + " " + type.name().toLowerCase();
                    // Rows take one unit each, from the top. Getter and click read the slot again
                    // each time, so they act on whatever piece is worn at that moment, while the
                    // set of rows is fixed when the GUI is built.
                    panel.add(registry.textChoice(0, y++, 8, 1).addText(label + ": off").addText(label + ": on")
                            .getter(p -> ModuleSupport.hasWorkingUpgrade(p.getItemBySlot(slot), type) ? 1 : 0)
                            .hitEvent((component, p, entity, x, z) -> ItemData.update(p.getItemBySlot(slot),
                                    data -> data.putBoolean(key, !data.getBooleanOr(key, false)))));
                }
            }
        }
        return panel;
    }
}
