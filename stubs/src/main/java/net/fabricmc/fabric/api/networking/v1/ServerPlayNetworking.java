// Stand-in for Fabric API's ServerPlayNetworking: server receivers, and server-to-client sends through the codec.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        // Fabric API sends this over the player's connection; here the payload is encoded, decoded
        // and handed straight to the client receivers.
        ClientPlayNetworking.receive(PayloadTypeRegistry.playS2C().transfer(payload, new RegistryFriendlyByteBuf(player.registryAccess())));
    }

    /** Delivers a client-to-server payload from the given player after the codec round trip. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(ServerPlayer player, T payload) {
        T copy = PayloadTypeRegistry.playC2S().transfer(payload, new RegistryFriendlyByteBuf(player.registryAccess()));
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(copy.type());
        if (handler != null) handler.receive(copy, () -> player);
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }

    public interface Context { ServerPlayer player(); }
}
