/*
 * Client-to-server payload naming a block position and a slot. The codec writes the position, then
 * the slot as a var int, and the buffer constructor reads them back in that order. On receipt the
 * handler queues its work through the context. It then checks that the player may reach and use
 * the block, and asks the SmelterTile there to give that slot's items to the player.
 */
package mcjty.ariente.blocks.utility;

import mcjty.lib.network.PayloadContext;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/** Creative left click on a block's slot: the server hands the slot's items to the player. */
public record PacketClickStorage(BlockPos pos, int slot) implements CustomPacketPayload {

    public static final Type<PacketClickStorage> TYPE = new Type<>(Identifier.fromNamespaceAndPath("ariente", "packet_click_storage"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketClickStorage> CODEC = StreamCodec.ofMember(PacketClickStorage::toBytes, PacketClickStorage::new);

    public PacketClickStorage(RegistryFriendlyByteBuf buffer) {
        this(buffer.readBlockPos(), buffer.readVarInt());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void toBytes(RegistryFriendlyByteBuf buffer) {
        buffer.writeBlockPos(pos);
        buffer.writeVarInt(slot);
    }

    public void handle(PayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            // Requests are dropped from a missing or spectating player, for an unloaded chunk, for
            // a block beyond reach plus one block, or for a position the player may not modify.
            if (player == null || player.isSpectator() || !player.level().hasChunkAt(pos)
                    || !player.canInteractWithBlock(pos, 1.0) || !player.level().mayInteract(player, pos)) {
                return;
            }
            if (player.level().getBlockEntity(pos) instanceof SmelterTile tile) {
                tile.giveToPlayer(slot, player);
            }
        });
    }
}
