// Stand-in for Minecraft's EntityHitResult.
package net.minecraft.world.phys;
import net.minecraft.world.entity.*;
public class EntityHitResult extends HitResult {
    private final Entity entity;
    public EntityHitResult(Entity entity, Vec3 location) { super(location); this.entity = entity; }
    public EntityHitResult(Entity entity) { this(entity, entity.position()); }
    public Entity getEntity() { return entity; }
    public Type getType() { return Type.ENTITY; }
}
