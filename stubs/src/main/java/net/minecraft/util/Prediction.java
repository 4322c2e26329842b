// Stand-in for Minecraft's Prediction: members Ariente calls only.
package net.minecraft.util;
public enum Prediction { SERVER_ONLY }
