/*
 * Carries one slice of a display module's snapshot to the client, at most 32768 bytes, tagged with
 * position, layout version, module index and snapshot version so the receiver can join the slices.
 * The same checks run when the sender builds a fragment and when one is decoded, and the decoded
 * fragment goes to DisplayDataReceiver.receive.
 */
package mcjty.ariente.display;

import mcjty.ariente.display.client.DisplayDataReceiver;
import mcjty.lib.network.PayloadContext;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record PacketDisplayData(BlockPos pos, long layoutVersion, int index,
        int snapshotVersion, int totalBytes, int offset, byte[] data) implements CustomPacketPayload {

    public static final Type<PacketDisplayData> TYPE = new Type<>(Identifier.fromNamespaceAndPath("ariente", "packet_display_data"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketDisplayData> CODEC = StreamCodec.ofMember(PacketDisplayData::toBytes, PacketDisplayData::new);

    public PacketDisplayData(BlockPos pos, long layoutVersion, int index, int snapshotVersion,
            int totalBytes, int offset, byte[] data) {
        // Slices start on 32768-byte boundaries and each holds the full remainder up to 32768;
        // totalBytes 70000 gives offsets 0, 32768 and 65536 with lengths 32768, 32768 and 3232.
        // Anything else throws, so a malformed packet fails to decode.
        if (index < 0 || index >= DisplayBaseTile.MAX_MODULES || snapshotVersion < 0
                || totalBytes < 1 || totalBytes > DisplayDataCodec.MAX_BYTES
                || offset < 0 || offset % 32768 != 0 || offset >= totalBytes
                || data.length != Math.min(32768, totalBytes - offset)) {
            throw new IllegalArgumentException("Invalid display snapshot fragment");
        }
        this.pos = pos; this.layoutVersion = layoutVersion; this.index = index;
        this.snapshotVersion = snapshotVersion; this.totalBytes = totalBytes;
        this.offset = offset; this.data = data;
    }

    public PacketDisplayData(RegistryFriendlyByteBuf buffer) {
        // The index is read as one unsigned byte (0 to 255), matching writeByte in toBytes, and
        // the byte array read is capped at 32768.
        this(buffer.readBlockPos(), buffer.readLong(), buffer.readUnsignedByte(),
                buffer.readVarInt(), buffer.readVarInt(), buffer.readVarInt(),
                buffer.readByteArray(32768));
    }

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    public void toBytes(RegistryFriendlyByteBuf buffer) {
        buffer.writeBlockPos(pos); buffer.writeLong(layoutVersion); buffer.writeByte(index);
        buffer.writeVarInt(snapshotVersion); buffer.writeVarInt(totalBytes);
        buffer.writeVarInt(offset); buffer.writeByteArray(data);
    }
    public void handle(PayloadContext context) { context.enqueueWork(() -> DisplayDataReceiver.receive(this)); }
}
