// Stand-in for Minecraft's DamageType.
package net.minecraft.world.damagesource;
/**
 * Holds only msgId, unlike Minecraft's record, which also carries scaling, exhaustion and effects.
 */
public record DamageType(String msgId) {}
