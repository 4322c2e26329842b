// Small working replacement for hologui's IPanel.
package mcjty.hologui.api.components;

import java.util.List;
import mcjty.hologui.api.IGuiComponent;

public interface IPanel extends IGuiComponent<IPanel> {
    IPanel add(IGuiComponent<?> component);
    List<IGuiComponent<?>> getChildren();
}
