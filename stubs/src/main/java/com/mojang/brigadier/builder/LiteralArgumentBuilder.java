// Stand-in for Mojang Brigadier's LiteralArgumentBuilder (also serves as the tree node).
package com.mojang.brigadier.builder;
import com.mojang.brigadier.*;
import java.util.*;
import java.util.function.*;
public class LiteralArgumentBuilder<S> {
    private final String literal;
    private Predicate<S> requirement = s -> true;
    private Command<S> command;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    public String getLiteral() { return literal; }
    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
    public Predicate<S> getRequirement() { return requirement; }
    public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
    public Command<S> getCommand() { return command; }
    /**
     * Only literal children are accepted here, while Brigadier's then also takes argument
     * builders.
     */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.merge(child.literal, child, (a, b) -> { b.children.values().forEach(a::then); if (b.command != null) a.command = b.command; return a; }); return this; }
    public Map<String, LiteralArgumentBuilder<S>> getChildren() { return children; }
}
