// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
public class EntityType<T extends Entity> {
    /**
     * create() on ITEM gives null here, while Minecraft's builds an ItemEntity.
     */
    public static final EntityType<Entity> ITEM = new EntityType<>((t, l) -> null, 0.25f, 0.25f);
    public static final EntityType<Entity> PLAYER = new EntityType<>((t, l) -> null, 0.6f, 1.8f);
    private final EntityFactory<T> factory;
    private final float width, height;
    public EntityType(EntityFactory<T> factory) { this(factory, 0.6f, 1.8f); }
    public EntityType(EntityFactory<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }
    public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;
        private Builder(EntityFactory<T> factory) { this.factory = factory; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        /**
         * The key is ignored; Minecraft's build uses it for the description id.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, width, height); }
    }
}
