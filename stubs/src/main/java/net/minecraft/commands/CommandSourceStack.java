// Stand-in for Minecraft's CommandSourceStack (feedback recorded and sent to a player source).
package net.minecraft.commands;
import com.mojang.brigadier.exceptions.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.server.permissions.*;
import net.minecraft.world.entity.*;
public class CommandSourceStack {
    private final Entity entity;
    private final PermissionSet permissions;
    public final List<Component> messages = new ArrayList<>();
    public CommandSourceStack(MinecraftServer server, Entity entity, PermissionSet permissions) { this.entity = entity; this.permissions = permissions; }
    public PermissionSet permissions() { return permissions; }
    public ServerPlayer getPlayer() { return entity instanceof ServerPlayer p ? p : null; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { if (entity instanceof ServerPlayer p) return p; throw new CommandSyntaxException("A player is required to run this command here"); }
    /**
     * broadcast is ignored here; Minecraft also sends the message to operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { send(message.get()); }
    public void sendFailure(Component message) { send(message); }
    private void send(Component c) { messages.add(c); if (getPlayer() != null) getPlayer().sendSystemMessage(c); }
}
