// Stand-in for Mojang Brigadier's CommandDispatcher (literal-only trees, executed for real).
package com.mojang.brigadier;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) { root.then(command); return root.getChildren().get(command.getLiteral()); }
    /**
     * Only literal words split on spaces are matched here; Brigadier also parses argument nodes,
     * follows redirects and reports the cursor position in its errors.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = node.getChildren().get(word);
            if (node == null || !node.getRequirement().test(source)) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, input));
    }
}
