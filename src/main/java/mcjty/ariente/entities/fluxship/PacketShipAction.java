/*
 * Carries flight input from the client to the server: three axis values, a fire flag, two
 * mouse-mode flags and a yaw/pitch pair. The codec writes and reads the fields in one fixed order.
 * On the server, handle queues the work and passes the input to the ship only when the sending
 * player is riding a FluxShipEntity.
 */
package mcjty.ariente.entities.fluxship;

import mcjty.lib.network.PayloadContext;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Client -> server flight input for the ship the player is riding.
 */
public class PacketShipAction implements CustomPacketPayload {

    public static final Type<PacketShipAction> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("ariente", "packet_ship_action"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PacketShipAction> CODEC =
            StreamCodec.ofMember((p, b) -> p.toBytes(b), PacketShipAction::new);

    /**
     * Axis inputs travel as single signed bytes, so only values from -128 to 127 survive the trip;
     * a value of 200 would arrive as -56.
     */
    private final int forward, turn, vertical;
    private final boolean firing;
    private final boolean mouseFlight;
    private final boolean mouseSteering;
    private final float yaw, pitch;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public PacketShipAction(int forward, int turn, int vertical) {
        this(forward, turn, vertical, false);
    }

    public PacketShipAction(int forward, int turn, int vertical, boolean firing) {
        // Keyboard-only input: both mouse modes are off and yaw and pitch are zero.
        this(forward, turn, vertical, firing, false, false, 0, 0);
    }

    public PacketShipAction(int forward, int turn, int vertical, boolean firing,
                            boolean mouseFlight, boolean mouseSteering, float yaw, float pitch) {
        this.forward = forward;
        this.turn = turn;
        this.vertical = vertical;
        this.firing = firing;
        this.mouseFlight = mouseFlight;
        this.mouseSteering = mouseSteering;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public PacketShipAction(RegistryFriendlyByteBuf buf) {
        // Reads in exactly the order toBytes writes; changing one side without the other would
        // misalign every later field.
        this(buf.readByte(), buf.readByte(), buf.readByte(), buf.readBoolean(),
                buf.readBoolean(), buf.readBoolean(), buf.readFloat(), buf.readFloat());
    }

    public void toBytes(RegistryFriendlyByteBuf buf) {
        buf.writeByte(forward);
        buf.writeByte(turn);
        buf.writeByte(vertical);
        buf.writeBoolean(firing);
        buf.writeBoolean(mouseFlight);
        buf.writeBoolean(mouseSteering);
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
    }

    public void handle(PayloadContext ctx) {
        // The lambda runs later through enqueueWork, and it drops the input silently when there is
        // no player or the vehicle is not a flux ship.
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            if (player == null) {
                return;
            }
            Entity vehicle = player.getVehicle();
            if (vehicle instanceof FluxShipEntity ship) {
                ship.handleInput(player, forward, turn, vertical, firing,
                        mouseFlight, mouseSteering, yaw, pitch);
            }
        });
    }
}
