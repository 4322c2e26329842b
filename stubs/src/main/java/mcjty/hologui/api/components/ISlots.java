// Small working replacement for hologui's ISlots.
package mcjty.hologui.api.components;

import mcjty.hologui.api.*;
import mcjty.lib.container.IItemHandler;

public interface ISlots extends IGuiComponent<ISlots> {
    ISlots itemHandler(IItemHandler handler);
    ISlots exactView();
    ISlots doubleClickEvent(IStackEvent event);
}
