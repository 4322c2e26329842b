// Small working replacement for mcjty.lib's ClientNetworking.
package mcjty.lib.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientNetworking {
    public static void sendToServer(CustomPacketPayload payload) { ClientPlayNetworking.send(payload); }
}
