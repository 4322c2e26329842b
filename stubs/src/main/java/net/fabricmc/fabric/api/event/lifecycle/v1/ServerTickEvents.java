// Stand-in for Fabric API's ServerTickEvents: the host fires them after each server and level tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(ls -> server -> ls.forEach(l -> l.onEndTick(server)));
    public static final Event<EndWorldTick> END_WORLD_TICK = new Event<>(ls -> level -> ls.forEach(l -> l.onEndTick(level)));

    public interface EndTick { void onEndTick(MinecraftServer server); }

    public interface EndWorldTick { void onEndTick(ServerLevel level); }
}
