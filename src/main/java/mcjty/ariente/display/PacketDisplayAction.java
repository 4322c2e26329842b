/*
 * Carries a player's click on a display from client to server, where it becomes a module removal
 * (sneaking right-click), an install of a held module item (right-click on empty display area) or
 * a click forwarded to the module under the ray. The handler runs in queued work and checks the
 * player, the loaded chunk, the block entity type and interaction rights. It then finds the hit
 * spot with DisplayGeometry and the module there, if any, before choosing one case.
 */
package mcjty.ariente.display;

import mcjty.lib.network.PayloadContext;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.entity.BlockEntity;

public record PacketDisplayAction(BlockPos base, InteractionHand hand,
        boolean leftClick) implements CustomPacketPayload {

    public static final Type<PacketDisplayAction> TYPE = new Type<>(Identifier.fromNamespaceAndPath("ariente", "packet_display_action"));
    /**
     * The codec writes with toBytes and reads through the buffer constructor, so both must keep
     * the same field order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketDisplayAction> CODEC = StreamCodec.ofMember(PacketDisplayAction::toBytes, PacketDisplayAction::new);

    public PacketDisplayAction(RegistryFriendlyByteBuf buffer) {
        // Read order is position, hand enum, click flag, matching toBytes.
        this(buffer.readBlockPos(), buffer.readEnum(InteractionHand.class), buffer.readBoolean());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void toBytes(RegistryFriendlyByteBuf buffer) {
        buffer.writeBlockPos(base);
        buffer.writeEnum(hand);
        buffer.writeBoolean(leftClick);
    }

    public void handle(PayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            // Spectators and unloaded positions are dropped before getBlockEntity, so the lookup
            // never reaches into an unloaded chunk.
            if (player == null || player.isSpectator() || !player.level().hasChunkAt(base)) {
                return;
            }
            BlockEntity blockEntity = player.level().getBlockEntity(base);
            if (!(blockEntity instanceof DisplayBaseTile display)
                    || !player.level().mayInteract(player, base)) {
                return;
            }
            // Reach is the smaller of 8 and the player's interaction range; a range of 4.5 gives
            // 4.5, a range of 10 gives 8.
            DisplayGeometry.Hit hit = DisplayGeometry.intersect(display, player,
                    Math.min(8.0, player.blockInteractionRange()));
            if (hit == null) {
                return;
            }
            DisplayGeometry.ModuleHit module = DisplayGeometry.moduleAt(hit);
            // A sneaking right-click only ever removes: over a module it removes that module, over
            // empty area it does nothing.
            if (!leftClick && player.isShiftKeyDown()) {
                if (module != null) {
                    module.owner().removeModule(player, module.module());
                }
                return;
            }
            // A plain right-click on an existing module is ignored, so the branches below see
            // right-clicks only over empty area.
            if (!leftClick && module != null) {
                return;
            }
            // Install happens only for a right-click over empty area with a module item in hand; a
            // left-click while holding one still goes to the module.
            if (!leftClick && player.getItemInHand(hand).getItem() instanceof DisplayModuleItem) {
                display.install(player, hand, hit);
            } else if (module != null) {
                module.module().type().interact(player, module.module().stack(),
                        module.module().snapshot(), leftClick, module.x(), module.y());
            }
        });
    }
}
