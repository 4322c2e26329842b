/*
 * Reports a drag gesture on a display module under a ticket UUID; the server maps BEGIN,
 * KEEP_ALIVE, RELEASE and CANCEL onto DisplayGesture calls. The look direction travels as yaw and
 * pitch and is rebuilt on the server. A PacketDisplayGestureResult is sent back when a begin is
 * refused or a release finishes.
 */
package mcjty.ariente.display;

import java.util.UUID;

import mcjty.ariente.network.Packets;
import mcjty.lib.network.PayloadContext;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public record PacketDisplayGesture(BlockPos source, UUID module, UUID ticket, Action action,
        float yaw, float pitch, boolean dragged, boolean allowDrop) implements CustomPacketPayload {
    public enum Action { BEGIN, RELEASE, CANCEL, KEEP_ALIVE }
    public static final Type<PacketDisplayGesture> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("ariente", "packet_display_gesture"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketDisplayGesture> CODEC =
            StreamCodec.ofMember(PacketDisplayGesture::toBytes, PacketDisplayGesture::new);
    public PacketDisplayGesture(RegistryFriendlyByteBuf buffer) {
        this(buffer.readBlockPos(), buffer.readUUID(), buffer.readUUID(),
                buffer.readEnum(Action.class), buffer.readFloat(), buffer.readFloat(),
                buffer.readBoolean(), buffer.readBoolean());
    }
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    public void toBytes(RegistryFriendlyByteBuf b) {
        b.writeBlockPos(source); b.writeUUID(module); b.writeUUID(ticket);
        b.writeEnum(action); b.writeFloat(yaw); b.writeFloat(pitch); b.writeBoolean(dragged);
        b.writeBoolean(allowDrop);
    }
    public void handle(PayloadContext context) { context.enqueueWork(() -> {
        ServerPlayer player = (ServerPlayer) context.player(); if (player == null) return;
        // CANCEL needs only the ticket, so it is handled before the angle checks.
        if (action == Action.CANCEL) { DisplayGesture.cancel(player, ticket); return; }
        // Non-finite angles or a pitch outside -90 to 90 drop the packet with no reply, even for
        // BEGIN or RELEASE.
        if (!Float.isFinite(yaw) || !Float.isFinite(pitch) || pitch < -90 || pitch > 90) return;
        // Yaw is wrapped into the -180 to 180 range first, so 370 becomes 10.
        Vec3 look = Vec3.directionFromRotation(pitch, Mth.wrapDegrees(yaw));
        if (action == Action.BEGIN) {
            // A refused begin still answers the ticket, with a null target and zero coordinates.
            if (!DisplayGesture.begin(player, source, module, ticket, look)) reply(player, null);
        } else if (action == Action.KEEP_ALIVE) {
            DisplayGesture.keepAlive(player, source, module, ticket);
        } else {
            // RELEASE is the only action left here, and its result from finish, possibly null, is
            // always sent back.
            reply(player, DisplayGesture.finish(player, source, module, ticket, look, dragged, allowDrop));
        }
    }); }
    /**
     * A null move is encoded as a null target with x and y of 0.
     */
    private void reply(ServerPlayer player, DisplayGeometry.DragPosition moved) {
        Packets.sendToPlayer(player, new PacketDisplayGestureResult(ticket,
                moved == null ? null : moved.target().getBlockPos(),
                moved == null ? 0 : moved.x(), moved == null ? 0 : moved.y()));
    }
}
