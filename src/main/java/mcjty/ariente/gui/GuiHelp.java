/*
 * Builds the two holo pages of a machine from one constant. createPanel gives the base page, whose
 * "?" button switches the holo to the "help" tag. createHelpGui gives the help page, whose "<"
 * button switches back to the empty tag.
 */
package mcjty.ariente.gui;

import mcjty.hologui.api.IGuiComponent;
import mcjty.hologui.api.IGuiComponentRegistry;
import mcjty.hologui.api.StyledColor;
import mcjty.hologui.api.components.IPanel;

import net.minecraft.network.chat.Component;

/** The holo gui base panel and help pages of each machine (keys message.ariente.help.&lt;name&gt;.&lt;line&gt;), a corner button switching between them. */
public enum GuiHelp {
    HOLO_STORAGE("holo_storage", 3),
    RECYCLER("recycler", 3);

    private final String name;
    private final int lines;

    GuiHelp(String name, int lines) {
        this.name = name;
        this.lines = lines;
    }

    public IGuiComponent<?> createHelpGui(IGuiComponentRegistry registry) {
        IPanel panel = panel(registry, "<", "").add(registry.text(0, 0, 8, 0.6).scale(0.7f)
                .text(Component.translatable("message.ariente.help." + name).getString()).color(registry.color(StyledColor.LABEL)));
        for (int i = 0; i < lines; i++) {
            // Lines start at y 1 under the title and step 0.6, a bit more than their 0.5 height.
            // With 3 lines they sit at 1, 1.6 and 2.2, drawn at scale 0.4 against the title's 0.7.
            panel.add(registry.text(0, 1 + i * 0.6, 8, 0.5).scale(0.4f)
                    .text(Component.translatable("message.ariente.help." + name + "." + i).getString()));
        }
        return panel;
    }

    public IPanel createPanel(IGuiComponentRegistry registry) {
        return panel(registry, "?", "help");
    }

    /** A bare panel with a corner button that switches the clicked holo to the given tag. */
    private static IPanel panel(IGuiComponentRegistry registry, String button, String tag) {
        // The 0.6 wide button at x 7.4 ends exactly at the panel's right edge, 8. The lambda
        // captures tag, so each panel's button always switches to the tag it was built with.
        return registry.panel(0, 0, 8, 8).add(registry.button(7.4, 0, 0.6, 0.6).text(button)
                .hitEvent((component, player, holo, x, y) -> holo.switchTag(tag)));
    }
}
