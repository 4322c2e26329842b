// Stand-in for Minecraft's TooltipDisplay.
package net.minecraft.world.item.component;
/**
 * Lacks the hidden-component set that Minecraft's record also carries.
 */
public record TooltipDisplay(boolean hideTooltip) {
}
