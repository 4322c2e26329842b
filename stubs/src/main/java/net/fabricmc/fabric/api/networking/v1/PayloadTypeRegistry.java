// Stand-in for Fabric API's PayloadTypeRegistry: the stream codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> S2C = new PayloadTypeRegistry<>();
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> playC2S() { return C2S; }

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> playS2C() { return S2C; }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
        if (codecs.putIfAbsent(type, codec) != null) throw new IllegalArgumentException("Payload type registered twice: " + type.id());
    }

    /** Encodes the payload with its registered codec and decodes a fresh copy, as the wire would. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> T transfer(T payload, B buf) {
        StreamCodec<? super B, T> codec = (StreamCodec<? super B, T>) codecs.get(payload.type());
        if (codec == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
