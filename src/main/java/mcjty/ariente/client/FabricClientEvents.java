/*
 * Connects the mod's client handlers to Fabric client events: ticks, entity loading, item
 * tooltips, recipe sync, disconnect and level rendering phases. It also provides input, which runs
 * a click gesture through the storage cube, display, block inventory and left-click-empty handlers
 * in that order. One shared ClientForgeEventHandlers and one DisplayClientEvents serve every hook.
 * The static vehicle field carries the player's vehicle from one end tick to the next.
 */
package mcjty.ariente.client;

import mcjty.ariente.ClientForgeEventHandlers;
import mcjty.ariente.bindings.Binding;
import mcjty.ariente.bindings.KeyInputHandler;
import mcjty.ariente.blocks.ExtremeMachineTile;
import mcjty.ariente.blocks.storagecube.client.StorageCubeClient;
import mcjty.ariente.display.client.DisplayClientEvents;
import mcjty.ariente.entities.levitator.FluxLevitatorEntity;
import mcjty.ariente.sounds.FluxLevitatorSounds;
import mcjty.ariente.sounds.FluxShipSounds;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.recipe.v1.sync.ClientRecipeSynchronizedEvent;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;

/** Fabric event wiring for the client-only handlers. */
public final class FabricClientEvents {

    private static final ClientForgeEventHandlers HANDLERS = new ClientForgeEventHandlers();
    private static final DisplayClientEvents DISPLAYS = new DisplayClientEvents();

    private FabricClientEvents() {
    }

    /**
     * Passes a main-hand click gesture to the client consumers in turn, stopping once one
     * cancels it. Returns whether the gesture was consumed.
     */
    public static boolean input(boolean attack) {
        // The gesture is always for the main hand; attack false means a use-item gesture.
        InputGesture event = new InputGesture(attack, InteractionHand.MAIN_HAND);
        StorageCubeClient.input(event);
        if (!event.isCanceled()) {
            DISPLAYS.input(event);
        }
        if (!event.isCanceled()) {
            BlockInventoryInput.attack(event);
        }
        // The left-click-empty handler runs only for attacks that no earlier consumer canceled, so
        // a click taken by a storage cube, a display or a storage slot never reaches it.
        if (!event.isCanceled() && attack) {
            HANDLERS.onLeftClickEmpty();
        }
        return event.isCanceled();
    }

    public static void register() {
        KeyInputHandler keys = new KeyInputHandler();

        // The only start-of-tick work is the shared handlers' tick; everything else runs at the
        // end of the tick, in the order listed.
        ClientTickEvents.START_CLIENT_TICK.register(client -> HANDLERS.onClientTick());
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            Binding.checkBindings();
            keys.onClientTick();
            DISPLAYS.tick();
            BlockInventoryInput.tick();
            StorageCubeClient.tick();
            FluxShipSounds.clientTick();
            // start the inside sound when the player boards a levitator
            Entity v = client.player == null ? null : client.player.getVehicle();
            // Comparing with the previous tick's vehicle plays the sound once per boarding. For
            // example, null followed by a levitator triggers it, the same levitator on the next
            // tick does not, and switching straight to another levitator triggers it again.
            if (v != vehicle && v instanceof FluxLevitatorEntity levitator) {
                FluxLevitatorSounds.playMovingSoundClientInside(client.player, levitator);
            }
            vehicle = v;
        });
        ClientEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            FluxShipSounds.entityJoined(entity);
            if (entity instanceof FluxLevitatorEntity levitator) {
                FluxLevitatorSounds.playMovingSoundClient(levitator);
            }
        });
        ItemTooltipCallback.EVENT.register((stack, context, flags, lines) -> {
            if (ExtremeMachineTile.hasExtremeCircuit(stack)) {
                lines.add(Component.translatable("message.ariente.extreme_circuit.upgraded"));
            }
        });
        ClientRecipeSynchronizedEvent.EVENT.register((client, recipes) ->
                PurifierRecipeSync.received(recipes));
        // PurifierRecipeSync is fed the synced recipe set and is also notified when the client
        // disconnects.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) ->
                PurifierRecipeSync.disconnected());

        // Force fields and displays both hook the extraction and submit-collection phases;
        // displays also draw at END_MAIN.
        LevelRenderEvents.END_EXTRACTION.register(context -> {
            HANDLERS.extractForcefields(context);
            DISPLAYS.extract(context);
        });
        LevelRenderEvents.COLLECT_SUBMITS.register(context -> {
            HANDLERS.submitForcefields(context);
            DISPLAYS.capture(context);
        });
        LevelRenderEvents.END_MAIN.register(DISPLAYS::render);
    }

    /**
     * This is null when there is no player or the player rides nothing.
     */
    private static Entity vehicle;
}
