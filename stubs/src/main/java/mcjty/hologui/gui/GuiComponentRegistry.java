// Small working replacement for hologui's component registry.
package mcjty.hologui.gui;

import mcjty.hologui.api.*;
import mcjty.hologui.api.components.*;
import mcjty.hologui.gui.components.*;

public class GuiComponentRegistry implements IGuiComponentRegistry {
    @Override public IPanel panel(double x, double y, double w, double h) { return new HoloPanel(x, y, w, h); }
    @Override public IText text(double x, double y, double w, double h) { return new HoloText(x, y, w, h); }
    @Override public ITextChoice textChoice(double x, double y, double w, double h) { return new HoloTextChoice(x, y, w, h); }
    @Override public IButton button(double x, double y, double w, double h) { return new HoloButton(x, y, w, h); }
    @Override public int color(StyledColor color) { return color.getColor(); }
}
