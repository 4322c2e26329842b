// Small working replacement for mcjty.lib's TooltipBuilder: tooltip lines.
package mcjty.lib.builder;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;

public final class TooltipBuilder {
    private TooltipBuilder() {}
    public static InfoLine key(String translationKey) { return new InfoLine(translationKey); }
    public static InfoLine header() { return new InfoLine(null); }

    public record InfoLine(String key) {
        public Component text(Block block) { return Component.translatable(key == null ? block.getDescriptionId() + ".header" : key); }
    }
}
