// Small working replacement for hologui's IText.
package mcjty.hologui.api.components;

import java.util.function.Supplier;
import mcjty.hologui.api.IGuiComponent;

public interface IText extends IGuiComponent<IText> {
    IText text(String text);
    IText text(Supplier<String> text);
    IText color(int color);
    String getText();
}
