// Stand-in for a Fabric living-entity render hook (extract, before, after); tests fire it through invoker().
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

public final class LivingEntityRenderEvents {
    public static final Event<Extract> EXTRACT = new Event<>(ls -> (e, s) -> ls.forEach(l -> l.extract(e, s)));
    public static final Event<Pose> BEFORE = new Event<>(ls -> (s, p) -> ls.forEach(l -> l.apply(s, p)));
    public static final Event<Pose> AFTER = new Event<>(ls -> (s, p) -> ls.forEach(l -> l.apply(s, p)));

    public interface Extract { void extract(LivingEntity entity, LivingEntityRenderState state); }

    public interface Pose { void apply(LivingEntityRenderState state, PoseStack poses); }
}
