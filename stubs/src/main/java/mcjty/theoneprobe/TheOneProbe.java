// Small working replacement for the probe library itself: the entity blacklists that hide an entity's HUD, and the lines of a looked-at block.
package mcjty.theoneprobe;

import java.util.*;
import java.util.function.BiPredicate;

import mcjty.theoneprobe.api.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class TheOneProbe implements ITheOneProbe {
    private final List<BiPredicate<Player, Entity>> blacklists = new ArrayList<>();

    @Override
    public void registerEntityBlacklist(BiPredicate<Player, Entity> blacklist) { blacklists.add(blacklist); }

    /** True when the probe shows no HUD for this entity to this player. */
    public boolean isBlacklisted(Player player, Entity entity) { return blacklists.stream().anyMatch(b -> b.test(player, entity)); }

    /** The lines the probe shows a player for the block the player looks at, from a block that adds its own. */
    public List<Component> probe(Player player) {
        List<Component> lines = new ArrayList<>();
        if (player.pick(player.blockInteractionRange(), 1, false) instanceof BlockHitResult hit) {
            BlockState state = player.level().getBlockState(hit.getBlockPos());
            if (state.getBlock() instanceof IProbeInfoAccessor block) block.addProbeInfo(player, player.level(), state, hit.getBlockPos(), lines::add);
        }
        return lines;
    }
}
