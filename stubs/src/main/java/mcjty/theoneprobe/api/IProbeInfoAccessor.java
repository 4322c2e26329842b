// Small working replacement for the probe library's way for a block to add its own probe lines.
package mcjty.theoneprobe.api;

import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IProbeInfoAccessor {
    void addProbeInfo(Player player, Level level, BlockState state, BlockPos pos, Consumer<Component> info);
}
