// Stand-in for Minecraft's MobCategory: members Ariente calls only.
package net.minecraft.world.entity;
public enum MobCategory { MISC }
