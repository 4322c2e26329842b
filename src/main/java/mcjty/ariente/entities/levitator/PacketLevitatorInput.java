/*
 * Sends one input code from a client to the server for the flux levitator the player rides. The
 * server applies it on its work queue and ignores it when the player is absent or riding something
 * else.
 */
package mcjty.ariente.entities.levitator;

import mcjty.lib.network.PayloadContext;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketLevitatorInput implements CustomPacketPayload {

    public static final Type<PacketLevitatorInput> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("ariente", "packet_levitator_input"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PacketLevitatorInput> CODEC =
            StreamCodec.ofMember((p, b) -> p.toBytes(b), PacketLevitatorInput::new);

    /**
     * Travels as one signed byte, so codes outside -128 to 127 wrap; 130 arrives as -126.
     */
    private final int input;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public PacketLevitatorInput(int input) {
        this.input = input;
    }

    public PacketLevitatorInput(RegistryFriendlyByteBuf buffer) {
        this(buffer.readByte());
    }

    public void toBytes(RegistryFriendlyByteBuf buffer) {
        buffer.writeByte(input);
    }

    public void handle(PayloadContext ctx) {
        // Runs through enqueueWork rather than immediately, so the vehicle is checked when the
        // queued work runs, not when the packet is decoded.
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            if (player == null) {
                return;
            }
            Entity vehicle = player.getVehicle();
            if (vehicle instanceof FluxLevitatorEntity cart) {
                cart.handleInput(player, input);
            }
        });
    }
}
