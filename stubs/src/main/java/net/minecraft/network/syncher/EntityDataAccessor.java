// Stand-in for Minecraft's EntityDataAccessor: members Ariente calls only.
package net.minecraft.network.syncher;
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
