// Stand-in for Minecraft's CuboidItemModelWrapper.
package net.minecraft.client.renderer.item;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.geometry.*;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.*;
import org.joml.*;

/**
 * Tints, render properties and transform are dropped here; update adds a layer of the same quads
 * whatever the item or context.
 */
public class CuboidItemModelWrapper implements ItemModel {
    private final QuadCollection quads;
    public CuboidItemModelWrapper(List<?> tints, QuadCollection quads, ModelRenderProperties properties, Matrix4fc transform) { this.quads = quads; }
    public static Vector3fc[] computeExtents(List<BakedQuad> quads) { return quads.stream().flatMap(q -> Stream.of(q.position0(), q.position1(), q.position2(), q.position3())).distinct().toArray(Vector3fc[]::new); }
    public void update(ItemStackRenderState output, ItemStack item, ItemModelResolver resolver, ItemDisplayContext context, ClientLevel level, ItemOwner owner, int seed) { output.newLayer().quads = quads.getAll(); }
}
