// Stand-in for Fabric API's ClientRecipeSynchronizedEvent.
package net.fabricmc.fabric.api.client.recipe.v1.sync;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.recipe.v1.sync.SynchronizedRecipes;
import net.minecraft.client.Minecraft;

public interface ClientRecipeSynchronizedEvent {
    Event<ClientRecipeSynchronizedEvent> EVENT = new Event<>(ls -> (c, r) -> ls.forEach(l -> l.onRecipesSynchronized(c, r)));
    void onRecipesSynchronized(Minecraft client, SynchronizedRecipes recipes);
}
