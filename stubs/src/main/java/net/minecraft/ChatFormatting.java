// Stand-in for Minecraft's ChatFormatting: members Ariente calls only.
package net.minecraft;
public enum ChatFormatting {
    GRAY, AQUA
}
