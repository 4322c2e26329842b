// Small working replacement for hologui's base component.
package mcjty.hologui.gui.components;

import mcjty.hologui.api.IGuiComponent;

public abstract class AbstractHoloComponent<P extends IGuiComponent<P>> implements IGuiComponent<P> {
    protected final double x, y, w, h;
    protected float scale = 1.0f;
    private String name;
    protected AbstractHoloComponent(double x, double y, double w, double h) { this.x = x; this.y = y; this.w = w; this.h = h; }
    @SuppressWarnings("unchecked")
    protected P self() { return (P) this; }
    @Override public P name(String name) { this.name = name; return self(); }
    @Override public String getName() { return name; }
    @Override public P scale(float scale) { this.scale = scale; return self(); }
    @Override public boolean isInside(double mx, double my) { return mx >= x && mx < x + w && my >= y && my < y + h; }
}
