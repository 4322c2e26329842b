// Stand-in for Minecraft's NbtAccounter.
package net.minecraft.nbt;
/**
 * Holds only the byte quota; Minecraft's accounter also caps nesting depth.
 */
public record NbtAccounter(long quota) {
    public static NbtAccounter create(long quota) { return new NbtAccounter(quota); }
}
