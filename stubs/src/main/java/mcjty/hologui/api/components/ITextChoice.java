// Small working replacement for hologui's ITextChoice.
package mcjty.hologui.api.components;

import java.util.function.Function;
import mcjty.hologui.api.*;
import net.minecraft.world.entity.player.Player;

public interface ITextChoice extends IGuiComponent<ITextChoice> {
    ITextChoice addText(String text);
    ITextChoice getter(Function<Player, Integer> getter);
    ITextChoice hitEvent(IEvent event);
    String getText(Player player);
}
