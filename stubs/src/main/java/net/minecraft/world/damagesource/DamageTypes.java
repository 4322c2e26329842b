// Stand-in for Minecraft's DamageTypes (registered with vanilla's tag sets for the tags Ariente reads).
package net.minecraft.world.damagesource;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = key("generic"), MAGIC = key("magic"), INDIRECT_MAGIC = key("indirect_magic"),
            THORNS = key("thorns"), EXPLOSION = key("explosion"), PLAYER_EXPLOSION = key("player_explosion"), ARROW = key("arrow"),
            MOB_PROJECTILE = key("mob_projectile"), PLAYER_ATTACK = key("player_attack"), MOB_ATTACK = key("mob_attack"), FALL = key("fall"), FELL_OUT_OF_WORLD = key("out_of_world");
    private static ResourceKey<DamageType> key(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)); }
    /**
     * Unlike Minecraft's bootstrap, which takes a BootstrapContext, this registers into the global
     * registry and binds each tag only to the types listed here.
     */
    public static void bootstrap() {
        Registry<DamageType> r = BuiltInRegistries.DAMAGE_TYPE;
        for (ResourceKey<DamageType> k : List.of(GENERIC, MAGIC, INDIRECT_MAGIC, THORNS, EXPLOSION, PLAYER_EXPLOSION, ARROW, MOB_PROJECTILE, PLAYER_ATTACK, MOB_ATTACK, FALL, FELL_OUT_OF_WORLD))
            Registry.register(r, k, new DamageType(k.identifier().getPath()));
        r.bindTag(DamageTypeTags.IS_EXPLOSION, List.of(r.getValue(EXPLOSION), r.getValue(PLAYER_EXPLOSION)));
        r.bindTag(DamageTypeTags.IS_PROJECTILE, List.of(r.getValue(ARROW), r.getValue(MOB_PROJECTILE)));
        r.bindTag(DamageTypeTags.BYPASSES_ARMOR, List.of(r.getValue(GENERIC), r.getValue(MAGIC), r.getValue(INDIRECT_MAGIC), r.getValue(FALL), r.getValue(FELL_OUT_OF_WORLD)));
    }
}
