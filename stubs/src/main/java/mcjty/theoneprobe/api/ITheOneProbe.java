// Small working replacement for the probe library's ITheOneProbe API, handed to probe plugins.
package mcjty.theoneprobe.api;

import java.util.function.BiPredicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public interface ITheOneProbe {
    void registerEntityBlacklist(BiPredicate<Player, Entity> blacklist);
}
