/*
 * Server answer to a gesture ticket: the display block the module ended on and its x and y there,
 * or a null target when nothing was placed; the client hands it to DisplayModuleDrag.complete.
 */
package mcjty.ariente.display;

import java.util.UUID;

import mcjty.ariente.display.client.DisplayModuleDrag;
import mcjty.lib.network.PayloadContext;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record PacketDisplayGestureResult(UUID ticket, BlockPos target,
        int x, int y) implements CustomPacketPayload {
    public static final Type<PacketDisplayGestureResult> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("ariente", "packet_display_gesture_result"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketDisplayGestureResult> CODEC =
            StreamCodec.ofMember(PacketDisplayGestureResult::toBytes, PacketDisplayGestureResult::new);
    public PacketDisplayGestureResult(RegistryFriendlyByteBuf b) {
        // A leading boolean says whether a position follows, so a null target is written as a
        // single false and reads back as null.
        this(b.readUUID(), b.readBoolean() ? b.readBlockPos() : null, b.readVarInt(), b.readVarInt());
    }
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    public void toBytes(RegistryFriendlyByteBuf b) { b.writeUUID(ticket);
        // The presence flag goes before the optional position, and x and y are written as varints
        // after it in both cases.
        b.writeBoolean(target != null); if (target != null) b.writeBlockPos(target); b.writeVarInt(x); b.writeVarInt(y); }
    public void handle(PayloadContext context) { context.enqueueWork(() -> DisplayModuleDrag.complete(ticket, target, x, y)); }
}
