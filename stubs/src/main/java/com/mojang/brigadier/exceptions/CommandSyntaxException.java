// Stand-in for Mojang Brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;
public class CommandSyntaxException extends Exception {
    /**
     * Takes a plain string, while Brigadier's takes an exception type and a Message.
     */
    public CommandSyntaxException(String message) { super(message); }
}
