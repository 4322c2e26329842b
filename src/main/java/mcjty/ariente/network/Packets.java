/*
 * Registers every network payload of the mod with its stream codec and a handler. Each handler
 * gets a PayloadContext carrying the player. It also offers helpers that send payloads to players.
 * Client-bound handlers are only queued during register and are installed later by registerClient,
 * so register has to run first. Sending goes straight through Fabric's server networking.
 */
package mcjty.ariente.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import mcjty.ariente.blocks.storagecube.PacketStorageCubeAction;
import mcjty.ariente.blocks.storagecube.PacketStorageCubeData;
import mcjty.ariente.blocks.utility.PacketClickStorage;
import mcjty.ariente.display.PacketDisplayAction;
import mcjty.ariente.display.PacketDisplayData;
import mcjty.ariente.display.PacketDisplayGesture;
import mcjty.ariente.display.PacketDisplayGestureResult;
import mcjty.ariente.display.PacketRequestDisplayData;
import mcjty.ariente.entities.fluxship.PacketShipAction;
import mcjty.ariente.entities.levitator.PacketLevitatorInput;
import mcjty.ariente.items.armor.PacketConfigureArmor;
import mcjty.ariente.items.armor.PacketPersonalForcefield;
import mcjty.lib.network.PayloadContext;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Registers every payload of the mod with its codec and handler, and sends payloads to players.
 */
public final class Packets {
    /** Client handlers wait here until the client start installs them. */
    private static final List<Runnable> CLIENT_RECEIVERS = new ArrayList<>();

    private Packets() {
    }

    /**
     * Must run on both sides. Payload types and codecs for either direction are registered here,
     * and the client-to-server receivers are installed at once.
     */
    public static void register() {
        // machines
        c2s(PacketClickStorage.TYPE, PacketClickStorage.CODEC, PacketClickStorage::handle);
        c2s(PacketStorageCubeAction.TYPE, PacketStorageCubeAction.CODEC, PacketStorageCubeAction::handle);
        s2c(PacketStorageCubeData.TYPE, PacketStorageCubeData.CODEC, PacketStorageCubeData::handle);
        // displays
        c2s(PacketDisplayAction.TYPE, PacketDisplayAction.CODEC, PacketDisplayAction::handle);
        c2s(PacketDisplayGesture.TYPE, PacketDisplayGesture.CODEC, PacketDisplayGesture::handle);
        c2s(PacketRequestDisplayData.TYPE, PacketRequestDisplayData.CODEC, PacketRequestDisplayData::handle);
        s2c(PacketDisplayData.TYPE, PacketDisplayData.CODEC, PacketDisplayData::handle);
        s2c(PacketDisplayGestureResult.TYPE, PacketDisplayGestureResult.CODEC, PacketDisplayGestureResult::handle);
        // vehicles
        c2s(PacketShipAction.TYPE, PacketShipAction.CODEC, PacketShipAction::handle);
        c2s(PacketLevitatorInput.TYPE, PacketLevitatorInput.CODEC, PacketLevitatorInput::handle);
        // armor
        c2s(PacketConfigureArmor.TYPE, PacketConfigureArmor.CODEC, PacketConfigureArmor::handle);
        s2c(PacketPersonalForcefield.TYPE, PacketPersonalForcefield.CODEC, PacketPersonalForcefield::handle);
    }

    /** Installs the handlers of the server-to-client payloads; called by the client start. */
    public static void registerClient() {
        // Runs the receivers queued by s2c, so it installs nothing if register has not run before
        // it.
        CLIENT_RECEIVERS.forEach(Runnable::run);
    }

    /**
     * Handlers given here run on receipt at the server, with the sending player in the context.
     */
    private static <T extends CustomPacketPayload> void c2s(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, PayloadContext> handler) {
        PayloadTypeRegistry.playC2S().register(type, codec);
        // Fabric's context is narrowed to a PayloadContext holding the player, the only piece of
        // it that handlers receive.
        ServerPlayNetworking.registerGlobalReceiver(type, (payload, context) -> handler.accept(payload, new PayloadContext(context.player())));
    }

    private static <T extends CustomPacketPayload> void s2c(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, PayloadContext> handler) {
        // The codec is registered at once, so both sides know the payload type. The receiver only
        // goes into the queue, so the client networking API is not called until the client start
        // runs the queue.
        PayloadTypeRegistry.playS2C().register(type, codec);
        CLIENT_RECEIVERS.add(() -> ClientPlayNetworking.registerGlobalReceiver(type,
                (payload, context) -> handler.accept(payload, new PayloadContext(context.player()))));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload packet) {
        ServerPlayNetworking.send(player, packet);
    }

    /** Sends to every player tracking the entity, and to the entity itself when it is a player. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload packet) {
        // Fabric's tracking list does not contain the entity itself. A player entity therefore
        // gets the payload only once, in the second step.
        for (ServerPlayer player : PlayerLookup.tracking(entity)) {
            ServerPlayNetworking.send(player, packet);
        }
        if (entity instanceof ServerPlayer self) {
            ServerPlayNetworking.send(self, packet);
        }
    }
}
