// Small working replacement for hologui's IGuiComponentRegistry.
package mcjty.hologui.api;

import mcjty.hologui.api.components.*;

/**
 * Builds only panels, texts, text choices and buttons, while hologui's registry also builds slots
 * and player slots.
 */
public interface IGuiComponentRegistry {
    IPanel panel(double x, double y, double w, double h);
    IText text(double x, double y, double w, double h);
    ITextChoice textChoice(double x, double y, double w, double h);
    IButton button(double x, double y, double w, double h);
    int color(StyledColor color);
}
