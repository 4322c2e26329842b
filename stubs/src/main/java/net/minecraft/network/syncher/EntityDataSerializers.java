// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;
public final class EntityDataSerializers {
    /**
     * Has no codec here, unlike Minecraft's, which encodes the float.
     */
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() {};
}
