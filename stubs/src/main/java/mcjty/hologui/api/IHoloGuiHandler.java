// Small working replacement for hologui's IHoloGuiHandler.
package mcjty.hologui.api;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface IHoloGuiHandler {
    IHoloGuiEntity openHoloGui(Level level, BlockPos pos, Player player);
    IHoloGuiEntity openHoloGui(Player player, String guiId, double distance);
    void registerGuiProvider(String guiId, BiFunction<Player, IGuiComponentRegistry, IGuiComponent<?>> provider);
    IGuiComponent<?> createNoAccessPanel();
}
