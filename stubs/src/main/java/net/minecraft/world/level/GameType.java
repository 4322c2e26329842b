// Stand-in for Minecraft's GameType: members Ariente calls only.
package net.minecraft.world.level;
public enum GameType { SURVIVAL, CREATIVE, SPECTATOR }
