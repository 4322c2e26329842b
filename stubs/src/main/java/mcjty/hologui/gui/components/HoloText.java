// Small working replacement for hologui's text.
package mcjty.hologui.gui.components;

import java.util.function.Supplier;
import mcjty.hologui.api.components.IText;

public class HoloText extends AbstractHoloComponent<IText> implements IText {
    private Supplier<String> text = () -> "";
    private int color = 0xffffffff;
    public HoloText(double x, double y, double w, double h) { super(x, y, w, h); }
    @Override public IText text(String text) { this.text = () -> text; return this; }
    @Override public IText text(Supplier<String> text) { this.text = text; return this; }
    @Override public IText color(int color) { this.color = color; return this; }
    @Override public String getText() { return text.get(); }
    public int getColor() { return color; }
}
