// Stand-in for Mojang Brigadier's CommandContext.
package com.mojang.brigadier.context;
/**
 * Holds only source and input, with no parsed arguments as in Brigadier's context.
 */
public record CommandContext<S>(S source, String input) {
    public S getSource() { return source; }
}
