// Stand-in for Mojang Brigadier's Command.
package com.mojang.brigadier;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
@FunctionalInterface
public interface Command<S> {
    /**
     * No SINGLE_SUCCESS constant here.
     */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
