/*
 * Server-to-client payload with a partial update of one viewer's cube view. It carries the cube's
 * slot count, the revision, a force flag, and the changed view indices with their stacks. On
 * arrival, StorageCubeClient.receive patches the client's copy.
 */
package mcjty.ariente.blocks.storagecube;

import java.util.List;

import mcjty.ariente.blocks.storagecube.client.StorageCubeClient;
import mcjty.lib.network.PayloadContext;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Server to one viewer: changed slots of the view (cube slots, then player slots 0-35) and the
 * revision the viewer must echo in its actions.
 */
public record PacketStorageCubeData(BlockPos pos, int entityId, int slots, long revision, boolean force,
        List<Entry> changes) implements CustomPacketPayload {

    public static final Type<PacketStorageCubeData> TYPE = new Type<>(Identifier.fromNamespaceAndPath("ariente", "packet_storage_cube_data"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketStorageCubeData> CODEC = StreamCodec.ofMember(PacketStorageCubeData::toBytes, PacketStorageCubeData::new);

    public PacketStorageCubeData(RegistryFriendlyByteBuf buffer) {
        // Each entry is read as a varint index followed by a stack, mirroring toBytes; the
        // optional codec is what allows empty stacks.
        this(buffer.readBlockPos(), buffer.readVarInt(), buffer.readVarInt(), buffer.readLong(), buffer.readBoolean(),
                buffer.readList(b -> new Entry(b.readVarInt(), ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer))));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void toBytes(RegistryFriendlyByteBuf buffer) {
        buffer.writeBlockPos(pos);
        buffer.writeVarInt(entityId);
        buffer.writeVarInt(slots);
        buffer.writeLong(revision);
        buffer.writeBoolean(force);
        // Only changed indices are listed; indices that are not sent keep whatever the client
        // already holds.
        buffer.writeCollection(changes, (b, entry) -> {
            b.writeVarInt(entry.index());
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, entry.stack());
        });
    }

    public void handle(PayloadContext context) {
        context.enqueueWork(() -> StorageCubeClient.receive(this));
    }

    /** One slot of the view; the stack may be empty. */
    public record Entry(int index, ItemStack stack) {
    }
}
