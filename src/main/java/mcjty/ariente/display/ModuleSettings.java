/*
 * Builds the holo GUI panel for the module held in one hand and ties each control to that stack's
 * config. guiId registers a provider under an id per hand and returns the id. The provider adds
 * the title and lets the module type add its own controls through a ModuleSettings. Every control
 * re-reads the hand when it fires, so once the hand holds something else, reads see an empty stack
 * and edits are skipped.
 */
package mcjty.ariente.display;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

import mcjty.ariente.Ariente;
import mcjty.hologui.api.IGuiComponent;
import mcjty.hologui.api.IGuiComponentRegistry;
import mcjty.hologui.api.IHoloGuiEntity;
import mcjty.hologui.api.components.IPanel;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Settings holo GUI of the module held in one hand; each control edits that stack's "Display" config. */
public class ModuleSettings {
    /**
     * Colour cycle order; the first entry is the default.
     */
    private static final List<Integer> COLORS = List.of(0x54FFB1, 0x5AC8FF, 0xFFD15A, 0xFF596C, 0xFFFFFF);
    private final Player player;
    private final InteractionHand hand;

    public ModuleSettings(Player player, InteractionHand hand) {
        this.player = player;
        this.hand = hand;
    }

    /**
     * Gui id for the module in hand (installed only changes the id). The provider is registered
     * here, on use, as the handler comes from the holo-GUI library.
     */
    public static String guiId(InteractionHand hand, boolean installed) {
        // For example, the main hand when installed gives
        // "ariente:module_settings_main_hand_installed".
        String id = "ariente:module_settings_" + hand.name().toLowerCase(Locale.ROOT) + (installed ? "_installed" : "");
        // Registration repeats on every call under the same id.
        Ariente.guiHandler.registerGuiProvider(id, (player, registry) -> createGui(player, hand, registry));
        return id;
    }

    private static IGuiComponent<?> createGui(Player player, InteractionHand hand, IGuiComponentRegistry registry) {
        IPanel panel = registry.panel(0, 0, 8, 8);
        // If the hand no longer holds a module, the panel stays empty.
        if (player.getItemInHand(hand).getItem() instanceof DisplayModuleItem item) {
            panel.add(registry.text(0.3, 0, 7.4, 0.85).text(item.type().title()).scale(0.6f));
            item.type().configure(registry, panel, new ModuleSettings(player, hand));
        }
        return panel;
    }

    private ItemStack stack() {
        ItemStack stack = player.getItemInHand(hand);
        // Anything other than a module reads as EMPTY, which edit treats as nothing to change.
        return stack.getItem() instanceof DisplayModuleItem ? stack : ItemStack.EMPTY;
    }

    private void edit(Consumer<CompoundTag> change) {
        if (!stack().isEmpty()) {
            DisplayModuleItem.editConfig(stack(), change);
        }
    }

    public boolean flag(String key, boolean def) {
        return DisplayModuleItem.config(stack()).getBooleanOr(key, def);
    }

    public void toggle(Player player, IHoloGuiEntity entity, String key, boolean def) {
        // The new value is computed from the current flag before the edit runs.
        boolean value = !flag(key, def);
        edit(config -> config.putBoolean(key, value));
    }

    /** Label, value and -/+ buttons for int key within [min, max]. */
    public void addNumber(IGuiComponentRegistry r, IPanel panel, double row, String key, String label, int def, int min, int max) {
        // The value is read through StorageDisplayModule.setting with the bounds on every draw and
        // click. The buttons clamp too, so "+" at max 10 writes min(10, 11) = 10.
        IntSupplier value = () -> StorageDisplayModule.setting(stack(), key, def, min, max);
        panel.add(r.text(0.3, row, 4.6, 0.85).text(label).scale(0.45f));
        panel.add(r.text(5.0, row, 1.2, 0.85).text(() -> String.valueOf(value.getAsInt())).scale(0.45f));
        panel.add(r.button(6.2, row, 0.7, 0.85).text("-").hitEvent((c, p, e, x, y) -> edit(config -> config.putInt(key, Math.max(min, value.getAsInt() - 1)))));
        panel.add(r.button(7.0, row, 0.7, 0.85).text("+").hitEvent((c, p, e, x, y) -> edit(config -> config.putInt(key, Math.min(max, value.getAsInt() + 1)))));
    }

    public void addToggle(IGuiComponentRegistry r, IPanel panel, double row, String key, String label, boolean def) {
        // Choice index 1 is "on", so the getter maps true to 1.
        panel.add(r.textChoice(0.3, row, 7.2, 0.85).name("setting_" + key).scale(0.48f).addText(label + ": off").addText(label + ": on")
                .getter(p -> flag(key, def) ? 1 : 0).hitEvent((c, p, e, x, y) -> toggle(p, e, key, def)));
    }

    /** Cycles the accent "Color" the module is drawn with. */
    public void addColorButton(IGuiComponentRegistry r, IPanel panel, double row) {
        // indexOf gives -1 for a colour outside the list, and (-1 + 1) % 5 resets to the first. A
        // missing "Color" counts as the first, so the first click picks the second.
        panel.add(r.button(0.3, row, 7.2, 0.85).text("Next colour").hitEvent((c, p, e, x, y) -> edit(config -> config.putInt("Color",
                COLORS.get((COLORS.indexOf(config.getIntOr("Color", COLORS.get(0))) + 1) % COLORS.size())))));
    }
}
