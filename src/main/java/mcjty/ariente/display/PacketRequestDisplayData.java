/*
 * A client's request for a display's snapshot data, naming the position, the layout version and a
 * module count it holds; the server passes the whole request, with the sending player, to
 * DisplayDataSender.request.
 */
package mcjty.ariente.display;

import mcjty.lib.network.PayloadContext;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public record PacketRequestDisplayData(BlockPos pos, long layoutVersion,
        int modules) implements CustomPacketPayload {

    public static final Type<PacketRequestDisplayData> TYPE = new Type<>(Identifier.fromNamespaceAndPath("ariente", "packet_request_display_data"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketRequestDisplayData> CODEC = StreamCodec.ofMember(PacketRequestDisplayData::toBytes, PacketRequestDisplayData::new);

    public PacketRequestDisplayData(RegistryFriendlyByteBuf buffer) {
        // Fields are read in the order toBytes writes them, with modules as a fixed four-byte int.
        this(buffer.readBlockPos(), buffer.readLong(), buffer.readInt());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void toBytes(RegistryFriendlyByteBuf buffer) {
        buffer.writeBlockPos(pos);
        buffer.writeLong(layoutVersion);
        buffer.writeInt(modules);
    }

    public void handle(PayloadContext context) {
        context.enqueueWork(() -> {
            // Without a player nothing is requested, and the player is cast to ServerPlayer for
            // the sender.
            if (context.player() != null) {
                DisplayDataSender.request((ServerPlayer) context.player(), this);
            }
        });
    }
}
