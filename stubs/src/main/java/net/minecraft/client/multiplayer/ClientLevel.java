// Stand-in for Minecraft's ClientLevel: a client-side Level; an added entity fires the entity-load event.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level implements BlockAndTintGetter {
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }
    @Override
    public boolean addFreshEntity(Entity entity) { super.addFreshEntity(entity); ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this); return true; }
}
