// Stand-in for Minecraft's InteractionHand: members Ariente calls only.
package net.minecraft.world;
public enum InteractionHand { MAIN_HAND, OFF_HAND }
