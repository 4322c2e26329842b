// Stand-in for Minecraft's TooltipFlag.
package net.minecraft.world.item;
/**
 * Empty here, unlike Minecraft's, which declares isAdvanced.
 */
public interface TooltipFlag {}
