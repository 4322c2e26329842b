/*
 * Carries a client request on a storage cube to the server and dispatches it to the tile on the
 * server side. Subscription kinds ignore the numeric fields. Moves use source, destination and
 * amount, with QUICK_MOVE passed as a flag, and sorts pass whether to order by count.
 */
package mcjty.ariente.blocks.storagecube;

import mcjty.lib.network.PayloadContext;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * A viewer's request on a cube through its holo entity. Moves and sorts carry the view revision
 * the client last received; the tile checks player, holo entity, lock and revision.
 */
public record PacketStorageCubeAction(BlockPos pos, int entityId, Kind kind, long revision, int source, int destination,
        int amount) implements CustomPacketPayload {

    public static final Type<PacketStorageCubeAction> TYPE = new Type<>(Identifier.fromNamespaceAndPath("ariente", "packet_storage_cube_action"));
    /**
     * The decoding constructor must read the fields in exactly the order toBytes writes them, so
     * changing one means changing the other.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketStorageCubeAction> CODEC = StreamCodec.ofMember(PacketStorageCubeAction::toBytes, PacketStorageCubeAction::new);

    public enum Kind { SUBSCRIBE, REFRESH, UNSUBSCRIBE, MOVE, QUICK_MOVE, SORT_BY_NAME, SORT_BY_COUNT }

    public PacketStorageCubeAction(RegistryFriendlyByteBuf buffer) {
        this(buffer.readBlockPos(), buffer.readVarInt(), buffer.readEnum(Kind.class), buffer.readLong(), buffer.readVarInt(),
                buffer.readVarInt(), buffer.readVarInt());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void toBytes(RegistryFriendlyByteBuf buffer) {
        buffer.writeBlockPos(pos);
        buffer.writeVarInt(entityId);
        buffer.writeEnum(kind);
        buffer.writeLong(revision);
        buffer.writeVarInt(source);
        buffer.writeVarInt(destination);
        buffer.writeVarInt(amount);
    }

    public void handle(PayloadContext context) {
        // Handling is queued rather than run where the packet arrives, so the world and the tile
        // are read where the game runs.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            // The chunk is checked first, so getBlockEntity is never called for an unloaded
            // position; any other block entity there, or none, drops the request.
            if (player == null || !player.level().hasChunkAt(pos) || !(player.level().getBlockEntity(pos) instanceof StorageCubeTile tile)) {
                return;
            }
            switch (kind) {
                case SUBSCRIBE -> tile.subscribe(player, entityId);
                case REFRESH -> tile.refresh(player, entityId);
                case UNSUBSCRIBE -> tile.unsubscribe(player, entityId);
                // Both move kinds share one path; true marks a quick move, for which the client
                // sends -1 as the destination.
                case MOVE, QUICK_MOVE -> tile.transfer(player, entityId, revision, source, destination, amount, kind == Kind.QUICK_MOVE);
                case SORT_BY_NAME, SORT_BY_COUNT -> tile.sort(player, entityId, revision, kind == Kind.SORT_BY_COUNT);
            }
        });
    }
}
