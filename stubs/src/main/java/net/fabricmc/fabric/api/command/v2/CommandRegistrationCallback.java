// Stand-in for Fabric API's CommandRegistrationCallback: the host's command dispatcher is handed to each listener.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandSourceStack;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(ls -> dispatcher -> ls.forEach(l -> l.register(dispatcher)));

    void register(CommandDispatcher<CommandSourceStack> dispatcher);
}
