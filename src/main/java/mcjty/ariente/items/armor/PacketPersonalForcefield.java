/*
 * Carries one entity's personal forcefield timing, its cooldown end tick and last hit tick, from
 * the server to clients, where the handler passes the three values to the forcefield renderer.
 * Values travel as written by toBytes and are read back in the same order by the buffer
 * constructor.
 */
package mcjty.ariente.items.armor;

import mcjty.ariente.blocks.defense.ForceFieldRenderer;
import mcjty.lib.network.PayloadContext;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public class PacketPersonalForcefield implements CustomPacketPayload{

    public static final Type<PacketPersonalForcefield> TYPE = new Type<>(Identifier.fromNamespaceAndPath("ariente", "packet_personal_forcefield"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketPersonalForcefield> CODEC = StreamCodec.ofMember(PacketPersonalForcefield::toBytes, PacketPersonalForcefield::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    private final int entityId;
    private final long cooldownUntil;
    private final long lastHit;

    public PacketPersonalForcefield(int entityId, long cooldownUntil, long lastHit) {
        this.entityId = entityId;
        this.cooldownUntil = cooldownUntil;
        this.lastHit = lastHit;
    }

    /**
     * Field reads must stay in the exact order toBytes writes them: a varint id, then two longs.
     */
    public PacketPersonalForcefield(RegistryFriendlyByteBuf buf) {
        entityId = buf.readVarInt();
        cooldownUntil = buf.readLong();
        lastHit = buf.readLong();
    }

    public void toBytes(RegistryFriendlyByteBuf buf) {
        buf.writeVarInt(entityId);
        buf.writeLong(cooldownUntil);
        buf.writeLong(lastHit);
    }

    public void handle(PayloadContext ctx) {
        // The renderer update is queued through the context rather than run directly in the
        // network handler.
        ctx.enqueueWork(() -> ForceFieldRenderer.updatePersonalField(entityId, cooldownUntil, lastHit));
    }
}
