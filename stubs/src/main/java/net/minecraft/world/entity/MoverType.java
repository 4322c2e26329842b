// Stand-in for Minecraft's MoverType: members Ariente calls only.
package net.minecraft.world.entity;
public enum MoverType { SELF }
