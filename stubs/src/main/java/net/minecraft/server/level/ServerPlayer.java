// Stand-in for Minecraft's ServerPlayer (no connection).
package net.minecraft.server.level;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.world.entity.player.*;
public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) { super(level, name); }
    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    private boolean disconnected;
    public boolean hasDisconnected() { return disconnected; }
    /**
     * Sets a flag and fires Fabric's DISCONNECT event; there is no connection to close.
     */
    public void disconnect() { disconnected = true; ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, level().getServer()); }
}
