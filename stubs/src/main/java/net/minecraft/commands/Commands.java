// Stand-in for Minecraft's Commands.
package net.minecraft.commands;
import com.mojang.brigadier.*;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.*;
import net.minecraft.network.chat.*;
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        // Only syntax errors are caught; Minecraft also reports other thrown exceptions.
        try { dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source); }
        catch (CommandSyntaxException e) { source.sendFailure(Component.literal(e.getMessage())); }
    }
}
