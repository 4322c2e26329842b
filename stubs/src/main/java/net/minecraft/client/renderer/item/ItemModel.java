// Stand-in for Minecraft's ItemModel.
package net.minecraft.client.renderer.item;

import com.mojang.serialization.MapCodec;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.*;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.*;
import org.joml.Matrix4fc;

public interface ItemModel {
    void update(ItemStackRenderState output, ItemStack item, ItemModelResolver resolver, ItemDisplayContext context, ClientLevel level, ItemOwner owner, int seed);

    interface Unbaked extends ResolvableModel {
        MapCodec<? extends Unbaked> type();
        ItemModel bake(BakingContext context, Matrix4fc transform);

        /**
         * Only the block model baker is kept here; the game's context carries more, such as entity
         * models.
         */
        record BakingContext(ModelBaker blockModelBaker) {
        }
    }
}
