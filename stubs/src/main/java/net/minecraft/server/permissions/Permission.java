// Stand-in for Minecraft's Permission: members Ariente calls only.
package net.minecraft.server.permissions;
public record Permission(String id, int level) {}
