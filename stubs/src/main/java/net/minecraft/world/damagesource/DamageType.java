// Stand-in for Minecraft's DamageType: members Ariente calls only.
package net.minecraft.world.damagesource;
public record DamageType(String msgId) {}
