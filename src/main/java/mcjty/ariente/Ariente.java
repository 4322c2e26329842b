/*
 * Server and common start-up of the mod. onInitialize builds the holo-GUI handler; registers
 * content, payloads, world generation, the TOP hook and commands; then subscribes static handlers
 * to Fabric events. Display data is pushed at the end of every server tick, and its per-player
 * state is cleared on disconnect and on server stop. Area locks tick per world and react to chunk
 * loads. Damage to living entities passes through the personal forcefield before it is applied.
 */
package mcjty.ariente;

import mcjty.ariente.commands.ModCommands;
import mcjty.ariente.compat.ArienteTOPCompatibility;
import mcjty.ariente.display.DisplayDataSender;
import mcjty.ariente.items.EarlyUseItem;
import mcjty.ariente.items.armor.DamageContext;
import mcjty.ariente.items.armor.PersonalForcefield;
import mcjty.ariente.network.Packets;
import mcjty.ariente.oregen.WorldGen;
import mcjty.ariente.recipes.BlueprintExchangeEvents;
import mcjty.ariente.recipes.PurifierRecipes;
import mcjty.ariente.security.AreaLocks;
import mcjty.ariente.setup.Registration;
import mcjty.hologui.api.IHoloGuiHandler;
import mcjty.hologui.gui.HoloGuiHandler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.ItemCraftedCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

/**
 * The mod's main entry point: registers its content and payloads and hooks the server events its
 * classes wait for.
 */
public class Ariente implements ModInitializer {
    public static final String MODID = "ariente";

    /** The holo-GUI library's handler. */
    public static IHoloGuiHandler guiHandler;

    @Override
    public void onInitialize() {
        // guiHandler is assigned once, here, so anything that reads the static field before
        // onInitialize runs sees null.
        guiHandler = new HoloGuiHandler();
        Registration.register();
        Packets.register();
        WorldGen.register();
        ArienteTOPCompatibility.register();
        CommandRegistrationCallback.EVENT.register(ModCommands::register);
        // Runs once per server tick, after every world has ticked.
        ServerTickEvents.END_SERVER_TICK.register(server -> DisplayDataSender.tick());
        // Runs once for each loaded world every tick, so AreaLocks.tick gets that world as its
        // argument.
        ServerTickEvents.END_WORLD_TICK.register(AreaLocks::tick);
        ServerChunkEvents.CHUNK_LOAD.register(AreaLocks::chunkLoaded);
        ServerPlayConnectionEvents.DISCONNECT.register((player, server) -> DisplayDataSender.logout(player));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> DisplayDataSender.stopped());
        // The client flag is ignored, so the purifier recipes are rebuilt after every tag reload,
        // on either side.
        CommonLifecycleEvents.TAGS_LOADED.register((registries, client) -> PurifierRecipes.tagsUpdated());
        ItemCraftedCallback.EVENT.register(BlueprintExchangeEvents::crafted);
        EarlyUseItem.register();
        // One context per hit: the forcefield may hurt the attacker, which comes back through here.
        ServerLivingEntityEvents.MODIFY_DAMAGE.register((entity, source, amount) -> {
            DamageContext context = new DamageContext(entity, source, amount);
            PersonalForcefield.absorb(context);
            // Whatever absorb left in the context becomes the damage amount that is applied.
            return context.getNewDamage();
        });
    }
}
