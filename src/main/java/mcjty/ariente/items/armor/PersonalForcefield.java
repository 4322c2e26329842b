/*
 * Reduces incoming damage on the server for entities wearing a power suit chest piece with a
 * working forcefield upgrade. Explosions and ranged or magic hits are partly absorbed, with weaker
 * absorption while a cooldown runs. Each such hit stores a new cooldown end and hit time in the
 * entity's persistent data and sends them to tracking players and the entity itself. Melee hits
 * are halved and reflected instead and leave the cooldown untouched.
 */
package mcjty.ariente.items.armor;

import mcjty.ariente.api.ArmorUpgradeType;
import mcjty.ariente.items.modules.ModuleSupport;
import mcjty.ariente.network.Packets;
import mcjty.ariente.setup.Registration;
import mcjty.lib.varia.PersistentData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;

public class PersonalForcefield {

    private static final String COOLDOWN_UNTIL = "arienteForcefieldCooldownUntil";
    private static final String LAST_HIT = "arienteForcefieldLastHit";
    private static final int MIN_COOLDOWN_TICKS = 10;
    /**
     * Cooldown grows by 20/12, about 1.67 ticks, per point of absorbed damage.
     */
    private static final float TICKS_PER_DAMAGE = 20.0F / 12.0F;

    public static boolean isActive(LivingEntity entity) {
        ItemStack chest = entity.getItemBySlot(EquipmentSlot.CHEST);
        return entity.isAlive()
                && !entity.isSpectator()
                && chest.is(Registration.POWERSUIT_CHEST.get())
                && ModuleSupport.hasWorkingUpgrade(chest, ArmorUpgradeType.FORCEFIELD);
    }

    public static long getCooldownUntil(LivingEntity entity) {
        // A missing key reads as 0, which is never above the game time, so a fresh entity is not
        // cooling down.
        return PersistentData.get(entity).getLongOr(COOLDOWN_UNTIL, 0);
    }

    public static long getLastHit(LivingEntity entity) {
        return PersistentData.get(entity).getLongOr(LAST_HIT, 0);
    }

    public static boolean isCoolingDown(LivingEntity entity) {
        return getCooldownUntil(entity) > entity.level().getGameTime();
    }

    public static void updateState(LivingEntity entity, long cooldownUntil, long lastHit) {
        CompoundTag data = PersistentData.get(entity);
        data.putLong(COOLDOWN_UNTIL, cooldownUntil);
        data.putLong(LAST_HIT, lastHit);
    }

    public static void absorb(DamageContext damageContext) {
        LivingEntity entity = damageContext.getEntity();
        float amount = damageContext.getNewDamage();
        if (entity.level().isClientSide() || amount <= 0F || !isActive(entity)) {
            return;
        }

        DamageSource source = damageContext.getSource();
        boolean cooling = isCoolingDown(entity);
        // Explosions are checked first, so a damage source that is both an explosion and a
        // projectile gets the explosion rates.
        if (source.is(DamageTypeTags.IS_EXPLOSION)) {
            absorbRanged(damageContext, amount, cooling ? .4F : .8F);
        } else if (source.is(DamageTypeTags.IS_PROJECTILE) || source.getDirectEntity() instanceof Projectile || source.is(DamageTypes.MAGIC) || source.is(DamageTypes.INDIRECT_MAGIC)) {
            absorbRanged(damageContext, amount, cooling ? .5F : 1F);
        } else if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            // Melee hits are halved and half the damage is reflected to the attacker
            damageContext.setNewDamage(amount * .5F);
            // Thorns damage is never reflected, so two forcefield wearers cannot keep bouncing
            // hits between each other. The direct and causing entities must also be the same
            // living attacker, and that attacker must not be the victim.
            if (!source.is(DamageTypes.THORNS) && source.getDirectEntity() instanceof LivingEntity attacker && source.getEntity() == attacker && attacker != entity) {
                attacker.hurt(entity.damageSources().thorns(entity), amount * .5F);
            }
        }
    }

    // Absorbs a share of the damage and starts a cooldown that scales with the absorbed amount
    private static void absorbRanged(DamageContext damageContext, float amount, float protection) {
        LivingEntity entity = damageContext.getEntity();
        float absorbed = amount * protection;
        damageContext.setNewDamage(amount - absorbed);

        // Example: 10 explosion damage with no cooldown absorbs 8 and leaves 2, and 8 times 1.67
        // rounds up to 14 ticks; absorbing 3 gives 5 ticks, raised to the 10 tick minimum.
        int cooldownTicks = Math.max(MIN_COOLDOWN_TICKS, Mth.ceil(absorbed * TICKS_PER_DAMAGE));
        long now = entity.level().getGameTime();
        updateState(entity, now + cooldownTicks, now);
        Packets.sendToPlayersTrackingEntityAndSelf(entity, new PacketPersonalForcefield(entity.getId(), now + cooldownTicks, now));
    }
}
