// Small working replacement for mcjty.lib's AbstractDynamicBakedModel: base of code-built block models; getTexture reads the blocks atlas.
package mcjty.lib.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.Identifier;

public abstract class AbstractDynamicBakedModel implements BlockStateModel {
    public static TextureAtlasSprite getTexture(Identifier id) { return Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(TextureAtlas.LOCATION_BLOCKS).getSprite(id); }
}
