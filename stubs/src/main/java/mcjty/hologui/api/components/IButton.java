// Small working replacement for hologui's IButton.
package mcjty.hologui.api.components;

import mcjty.hologui.api.*;

public interface IButton extends IGuiComponent<IButton> {
    IButton text(String text);
    IButton hitEvent(IEvent event);
    String getText();
}
