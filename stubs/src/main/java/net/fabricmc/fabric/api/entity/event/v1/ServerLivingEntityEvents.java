// Stand-in for a Fabric-style damage hook: the host asks every listener for the damage a living entity really takes.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class ServerLivingEntityEvents {
    public static final Event<ModifyDamage> MODIFY_DAMAGE = new Event<>(ls -> (entity, source, amount) -> {
        for (ModifyDamage l : ls) amount = l.modifyDamage(entity, source, amount);
        return amount;
    });

    public interface ModifyDamage { float modifyDamage(LivingEntity entity, DamageSource source, float amount); }
}
