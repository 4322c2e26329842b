// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
public class DamageSources {
    /**
     * Reads the global registry, not the level's registry access as Minecraft does.
     */
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(BuiltInRegistries.DAMAGE_TYPE.getOrThrow(key), direct, causing); }
    public DamageSource source(ResourceKey<DamageType> key) { return source(key, null, null); }
    public DamageSource indirectMagic(Entity direct, Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }
    public DamageSource thorns(Entity causing) { return source(DamageTypes.THORNS, causing, causing); }
}
