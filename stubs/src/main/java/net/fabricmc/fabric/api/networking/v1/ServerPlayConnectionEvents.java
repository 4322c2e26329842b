// Stand-in for Fabric API's ServerPlayConnectionEvents: fired when a player's connection closes.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(ls -> (player, server) -> ls.forEach(l -> l.onPlayDisconnect(player, server)));

    public interface Disconnect { void onPlayDisconnect(ServerPlayer player, MinecraftServer server); }
}
