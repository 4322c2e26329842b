// Small working replacement for mcjty.lib's TOPDriver: a block's probe lines.
package mcjty.lib.compat.theoneprobe;

import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface TOPDriver {
    void addProbeInfo(Player player, Level level, BlockState state, BlockPos pos, Consumer<Component> info);
}
