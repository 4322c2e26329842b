/*
 * Client start-up of the mod. It registers render hooks, shaders, models, texture and cable
 * loaders, the facade special-model renderer, key bindings, vehicle renderers and the client
 * payload handlers. It also routes attack and use clicks through FabricClientEvents.input, called
 * with true for attacks and false for uses, which reports whether the mod consumed the click.
 */
package mcjty.ariente;

import mcjty.ariente.bindings.KeyBindings;
import mcjty.ariente.cables.CableModelLoader;
import mcjty.ariente.client.ArienteRenderType;
import mcjty.ariente.client.FabricClientEvents;
import mcjty.ariente.client.LanceModel;
import mcjty.ariente.client.ObjModelLoader;
import mcjty.ariente.client.textures.SurfaceTextures;
import mcjty.ariente.display.client.DisplayRenderer;
import mcjty.ariente.entities.VehicleRenderer;
import mcjty.ariente.entities.fluxship.FluxShipWeaponRender;
import mcjty.ariente.facade.FacadeRenderer;
import mcjty.ariente.network.Packets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;

/**
 * The client entry point: client events, shaders, models, key bindings, entity renderers and the
 * client payload handlers.
 */
public class ArienteClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Display holograms are queued before the client events close each frame's list.
        DisplayRenderer.register();
        FabricClientEvents.register();
        ArienteRenderType.registerShaders();
        FluxShipWeaponRender.registerModel();
        ObjModelLoader.register();
        LanceModel.register();
        SurfaceTextures.register();
        CableModelLoader.register();
        // Maps the facade id that item model definitions name to the renderer's codec, so models
        // of that type can be baked.
        SpecialModelRenderers.ID_MAPPER.put(Identifier.fromNamespaceAndPath(Ariente.MODID, "facade"), FacadeRenderer.Unbaked.CODEC);
        KeyBindings.register();
        VehicleRenderer.register();
        Packets.registerClient();
        // Clicks reach the mod first; consumed ones are cancelled.
        ClientPreAttackCallback.EVENT.register((client, player, clicks) -> FabricClientEvents.input(true));
        Identifier first = Identifier.fromNamespaceAndPath(Ariente.MODID, "input");
        // A custom phase ordered before the default phase makes this use handler run ahead of the
        // handlers registered without a phase.
        UseBlockCallback.EVENT.addPhaseOrdering(first, Event.DEFAULT_PHASE);
        UseBlockCallback.EVENT.register(first, (player, level, hand, hit) -> use(level, hand));
        // Entity use has no such phase, so this handler runs in registration order among the
        // default ones.
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) -> use(level, hand));
    }

    /**
     * The interaction fails only on the client, for the main hand, and when input consumed the
     * click; FAIL stops further handling, PASS lets it continue. The hand check comes before
     * input, so the off-hand call for the same click never reaches input a second time.
     */
    private static InteractionResult use(Level level, InteractionHand hand) {
        return level.isClientSide() && hand == InteractionHand.MAIN_HAND && FabricClientEvents.input(false) ? InteractionResult.FAIL : InteractionResult.PASS;
    }
}
