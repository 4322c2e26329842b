// Small working replacement for the probe library itself: keeps the entity blacklists that hide an entity's HUD.
package mcjty.theoneprobe;

import java.util.*;
import java.util.function.BiPredicate;

import mcjty.theoneprobe.api.ITheOneProbe;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TheOneProbe implements ITheOneProbe {
    private final List<BiPredicate<Player, Entity>> blacklists = new ArrayList<>();

    @Override
    public void registerEntityBlacklist(BiPredicate<Player, Entity> blacklist) { blacklists.add(blacklist); }

    /** True when the probe shows no HUD for this entity to this player. */
    public boolean isBlacklisted(Player player, Entity entity) { return blacklists.stream().anyMatch(b -> b.test(player, entity)); }
}
