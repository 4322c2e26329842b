// Stand-in for Minecraft's TooltipFlag: members Ariente calls only.
package net.minecraft.world.item;
public interface TooltipFlag {}
