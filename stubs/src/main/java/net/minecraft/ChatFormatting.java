// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;
public enum ChatFormatting {
    /**
     * Only two of the game's many codes.
     */
    GRAY, AQUA
}
