// Stand-in for Mojang Brigadier's CommandContext: members Ariente calls only.
package com.mojang.brigadier.context;
public record CommandContext<S>(S source, String input) {
    public S getSource() { return source; }
}
