/*
 * Carries one hit's victim and source, together with a damage amount that handlers may read and
 * overwrite in turn.
 */
package mcjty.ariente.items.armor;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** One hit: victim, source and the amount handlers may change; the damage hook applies the result. */
public class DamageContext {
    private final LivingEntity entity;
    private final DamageSource source;
    /**
     * Starts at the incoming amount. Each setNewDamage replaces it, so the value set last is the
     * one that counts.
     */
    private float newDamage;

    public DamageContext(LivingEntity entity, DamageSource source, float amount) {
        this.entity = entity;
        this.source = source;
        this.newDamage = amount;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getNewDamage() {
        return newDamage;
    }

    public void setNewDamage(float newDamage) {
        this.newDamage = newDamage;
    }
}
