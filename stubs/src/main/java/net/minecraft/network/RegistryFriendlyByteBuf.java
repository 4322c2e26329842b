// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;
import net.minecraft.core.*;
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * The registry access is ignored here, unlike Minecraft, which keeps it and wraps a given
     * buffer.
     */
    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) {}
}
