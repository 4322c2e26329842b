// Stand-in for Fabric API's UseBlockCallback: fired before a block is used; the first result other than PASS wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public interface UseBlockCallback {
    Event<UseBlockCallback> EVENT = new Event<>(ls -> (player, level, hand, hit) -> {
        for (UseBlockCallback l : ls) { InteractionResult r = l.interact(player, level, hand, hit); if (r != InteractionResult.PASS) return r; }
        return InteractionResult.PASS;
    });

    InteractionResult interact(Player player, Level level, InteractionHand hand, BlockHitResult hit);
}
