// Stand-in for Minecraft's RenderTypes.
package net.minecraft.client.renderer.rendertype;

import java.util.Map;
import net.minecraft.resources.Identifier;

public final class RenderTypes {
    /**
     * Pipeline is null, unlike Minecraft.
     */
    public static RenderType entityCutout(Identifier texture) { return RenderType.create("entity_cutout", new RenderSetup(null, Map.of("Sampler0", texture))); }
}
