// Stand-in for Minecraft's PlayerList (the players in the server's levels).
package net.minecraft.server.players;
import java.util.*;
import java.util.stream.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
public class PlayerList {
    private final MinecraftServer server;
    public PlayerList(MinecraftServer server) { this.server = server; }
    /**
     * Rebuilt from the levels on every call, unlike Minecraft's stored player list.
     */
    public List<ServerPlayer> getPlayers() { return StreamSupport.stream(server.getAllLevels().spliterator(), false).flatMap(l -> l.players().stream()).toList(); }
    public ServerPlayer getPlayer(UUID id) { return getPlayers().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null); }
}
