// Stand-in for Fabric API's PlayerLookup: the players of the entity's level that track it (all but itself).
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;

public final class PlayerLookup {
    public static Collection<ServerPlayer> tracking(Entity entity) {
        return entity.level() instanceof ServerLevel level
                ? level.players().stream().filter(p -> p != entity).toList() : java.util.List.of();
    }
}
