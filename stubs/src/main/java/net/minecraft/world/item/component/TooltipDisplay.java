// Stand-in for Minecraft's TooltipDisplay: members Ariente calls only.
package net.minecraft.world.item.component;
public record TooltipDisplay(boolean hideTooltip) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false);
}
