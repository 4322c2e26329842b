// Stand-in for Minecraft's NumericTag (one class for every number type, kept boxed).
package net.minecraft.nbt;
public record NumericTag(Number box) implements Tag {
    public NumericTag copy() { return this; }
}
