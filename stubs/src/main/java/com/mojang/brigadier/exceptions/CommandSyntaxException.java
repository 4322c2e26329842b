// Stand-in for Mojang Brigadier's CommandSyntaxException: members Ariente calls only.
package com.mojang.brigadier.exceptions;
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
