// Stand-in for Minecraft's SpecialModelRenderer.
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;
import java.util.function.Consumer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3fc;

public interface SpecialModelRenderer<T> {
    T extractArgument(ItemStack stack);
    void submit(T argument, PoseStack pose, SubmitNodeCollector collector, int light, int overlay, boolean foil, int outline);
    default void getExtents(Consumer<Vector3fc> output) {}

    interface Unbaked<T> {
        SpecialModelRenderer<T> bake(BakingContext context);
        MapCodec<? extends Unbaked<T>> type();

        record BakingContext(ModelBaker baker) {
        }
    }
}
