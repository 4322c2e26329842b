// Small working replacement for mcjty.lib's RenderBufferSource.
package mcjty.lib.client;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.rendertype.RenderType;

public interface RenderBufferSource {
    VertexConsumer getBuffer(RenderType type);
}
