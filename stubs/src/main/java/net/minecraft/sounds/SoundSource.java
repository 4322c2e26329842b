// Stand-in for Minecraft's SoundSource: members Ariente calls only.
package net.minecraft.sounds;
public enum SoundSource { MASTER, BLOCKS, NEUTRAL }
