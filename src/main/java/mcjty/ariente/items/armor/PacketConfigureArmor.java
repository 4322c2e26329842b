/*
 * Client-to-server request with an empty payload: the codec writes and reads nothing, and on
 * receipt the handler schedules work that opens the power armor configuration screen for the
 * sending player.
 */
package mcjty.ariente.items.armor;

import mcjty.lib.network.PayloadContext;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class PacketConfigureArmor implements CustomPacketPayload{

    public static final Type<PacketConfigureArmor> TYPE = new Type<>(Identifier.fromNamespaceAndPath("ariente", "packet_configure_armor"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketConfigureArmor> CODEC = StreamCodec.ofMember(PacketConfigureArmor::toBytes, PacketConfigureArmor::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void toBytes(RegistryFriendlyByteBuf buf) {
    }

    public PacketConfigureArmor() {
    }

    public PacketConfigureArmor(RegistryFriendlyByteBuf buf) {
    }

    public void handle(PayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The cast assumes the packet is handled on the server, where the context player is a
            // ServerPlayer; any other player type would throw ClassCastException.
            Player playerEntity = (ServerPlayer) ctx.player();
            PowerArmorConfiguration.openConfigurationGui(playerEntity);
        });
    }
}
