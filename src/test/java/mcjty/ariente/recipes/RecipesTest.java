/*
 * Tests how the Purifier finds recipes, the client's copy of them, blueprint previews resolving on
 * craft, constructor ingredient planning and recycling. Automatic purifying recipes come from
 * c:ores/<material> and c:raw_materials/<material> item tags. tag() binds a tag and fires
 * TAGS_LOADED so the recipes are rebuilt, and reset() clears tags and the preferred-mod list after
 * each test so nothing leaks into the next one. A recipe added to the level's recipe access takes
 * precedence over the automatic one for the same ore.
 */
package mcjty.ariente.recipes;

import static mcjty.ariente.setup.Registration.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import mcjty.ariente.TestMod;
import mcjty.ariente.config.PowerConfiguration;
import mcjty.ariente.items.ItemData;
import mcjty.lib.container.*;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.recipe.v1.sync.ClientRecipeSynchronizedEvent;
import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.fabricmc.fabric.api.event.player.ItemCraftedCallback;
import net.fabricmc.fabric.api.recipe.v1.sync.RecipeSynchronization;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.*;

class RecipesTest {
    /**
     * A raw material outside the ariente namespace, registered once for the class, used to test
     * PURIFIER_PREFERRED_OUTPUT_MODS.
     */
    private static final Item OTHER_RAW = Registry.register(BuiltInRegistries.ITEM, "othermod:raw_negarite", new Item(new Item.Properties()));

    @AfterEach
    void reset() {
        // Clears all bindings, then fires TAGS_LOADED so the automatic recipes are rebuilt from
        // empty tags.
        BuiltInRegistries.ITEM.resetTags();
        PowerConfiguration.PURIFIER_PREFERRED_OUTPUT_MODS.set(List.of("minecraft", "ariente"));
        CommonLifecycleEvents.TAGS_LOADED.invoker().onTagsLoaded(RegistryAccess.BUILTIN, false);
    }

    /**
     * Fires TAGS_LOADED after every bind, so a test that binds several tags triggers a rebuild
     * each time.
     */
    private static void tag(String path, Item... items) {
        BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", path)), List.of(items));
        CommonLifecycleEvents.TAGS_LOADED.invoker().onTagsLoaded(RegistryAccess.BUILTIN, false);
    }

    /**
     * Every explicit recipe shares the id ariente:test_purifying.
     */
    private static RecipeHolder<PurifyingRecipe> explicit(Item ore, Item result) {
        Identifier id = Identifier.parse("ariente:test_purifying");
        return new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id), new PurifyingRecipe(id, Ingredient.of(ore), new ItemStack(result)));
    }

    @Test
    void datapackRecipeWinsOverAutomaticOne() {
        TestMod.boot();
        ServerLevel level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
        Item ore = NEGARITE_ORE.get().asItem();
        tag("ores/negarite", ore);
        tag("raw_materials/negarite", NEGARITE_DUST.get());
        // With only tags bound, the ore purifies to the tagged dust.
        assertSame(NEGARITE_DUST.get(), PurifierRecipes.find(level, new ItemStack(ore)).result().getItem());

        RecipeHolder<PurifyingRecipe> holder = explicit(ore, POSIRITE_DUST.get());
        level.recipeAccess().add(holder);
        // Once the added recipe exists, find returns that exact instance and getRecipes lists it
        // alone, so the automatic recipe for the same ore is gone.
        assertSame(holder.value(), PurifierRecipes.find(level, new ItemStack(ore)));
        assertEquals(List.of(holder.value()), PurifierRecipes.getRecipes(level));
    }

    @Test
    void automaticRecipesFollowTagsPreferredModsAndDropAmbiguousOres() {
        TestMod.boot();
        ServerLevel level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
        Item negarite = NEGARITE_ORE.get().asItem();
        Item posirite = POSIRITE_ORE.get().asItem();
        // posirite is in both ores/negarite and ores/posirite, so it belongs to two materials. The
        // marble slab is an ore of a material with no raw_materials tag.
        tag("ores/negarite", negarite, posirite);
        tag("raw_materials/negarite", OTHER_RAW, NEGARITE_DUST.get());
        tag("ores/posirite", posirite);
        tag("raw_materials/posirite", POSIRITE_DUST.get());
        tag("ores/nothing", MARBLE_SLAB.get().asItem());

        // negarite's raw materials hold OTHER_RAW and NEGARITE_DUST; with minecraft then ariente
        // preferred, the ariente dust wins.
        assertSame(NEGARITE_DUST.get(), PurifierRecipes.find(level, new ItemStack(negarite)).result().getItem());
        assertNull(PurifierRecipes.find(level, new ItemStack(posirite)), "claimed by two materials");
        assertNull(PurifierRecipes.find(level, new ItemStack(MARBLE_SLAB.get())), "no raw material tag");
        // Automatic recipe ids take the form ariente:automatic_purifying/<material>.
        assertEquals(Identifier.parse("ariente:automatic_purifying/negarite"), PurifierRecipes.getRecipes(level).get(0).id());

        // The preference applies at lookup with no tag reload: after switching to othermod, find
        // returns OTHER_RAW.
        PowerConfiguration.PURIFIER_PREFERRED_OUTPUT_MODS.set(List.of("othermod"));
        assertSame(OTHER_RAW, PurifierRecipes.find(level, new ItemStack(negarite)).result().getItem());
    }

    @Test
    void clientCopyIsReplacedOnSyncAndClearedOnLeave() {
        TestMod.bootClient();
        ServerLevel server = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
        RecipeHolder<PurifyingRecipe> holder = explicit(NEGARITE_ORE.get().asItem(), NEGARITE_DUST.get());
        server.recipeAccess().add(holder);
        Level client = new Level(Level.OVERWORLD, true);

        // Firing the synchronized event with the server's recipes fills the copy that getRecipes
        // returns for the client level.
        ClientRecipeSynchronizedEvent.EVENT.invoker().onRecipesSynchronized(null,
                RecipeSynchronization.synchronize(server.recipeAccess().getRecipes(), RegistryAccess.BUILTIN));
        List<PurifyingRecipe> received = PurifierRecipes.getRecipes(client);
        assertEquals(1, received.size());
        assertEquals(holder.value().id(), received.get(0).id());

        // Disconnecting empties the client copy.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, null);
        assertEquals(List.of(), PurifierRecipes.getRecipes(client));
    }

    /**
     * Builds a blueprint whose item data holds a preview compound with only an exchange key.
     */
    private static ItemStack preview(String exchange) {
        ItemStack stack = new ItemStack(BLUEPRINT.get());
        CompoundTag data = new CompoundTag();
        data.putString("exchange", exchange);
        ItemData.update(stack, tag -> tag.put("preview", data));
        return stack;
    }

    @Test
    void craftedPreviewResolvesOnceAndMatchesHeldPreview() {
        TestMod.boot();
        ServerPlayer player = new ServerPlayer(new ServerLevel(new MinecraftServer(), Level.OVERWORLD), "crafter");
        ItemStack held = preview("a");
        // The held preview sits in inventory slot 5 of the crafter.
        player.getInventory().setItem(5, held);
        ItemStack crafted = preview("a");
        // Crafting a preview resolves it. The held preview with the same exchange ends up with
        // identical data and is no longer a preview. Its destination names an item that has a
        // constructor recipe.
        ItemCraftedCallback.EVENT.invoker().onCrafted(player, crafted);
        assertFalse(BlueprintExchangeRecipe.isPreview(held));
        assertEquals(ItemData.get(held), ItemData.get(crafted));
        Identifier destination = Identifier.parse(ItemData.get(crafted).getStringOr("destination", ""));
        assertNotNull(Recycling.findRecipe(new ItemStack(BuiltInRegistries.ITEM.getValue(destination))));

        // Crafting the already resolved stack again changes nothing.
        ItemCraftedCallback.EVENT.invoker().onCrafted(player, crafted);
        assertEquals(ItemData.get(held), ItemData.get(crafted));
        ItemStack other = preview("b");
        // A preview with another exchange resolves on its own as well.
        ItemCraftedCallback.EVENT.invoker().onCrafted(player, other);
        assertFalse(BlueprintExchangeRecipe.isPreview(other));
    }

    @Test
    void ingredientPlanningReservesAcrossSlotsAndFailsWhenShort() {
        TestMod.boot();
        ConstructorRecipe head = Recycling.findRecipe(new ItemStack(POWERSUIT_HEAD.get()));
        GenericItemHandler items = new GenericItemHandler(null, new ContainerFactory(4));
        items.setStackInSlot(0, new ItemStack(NEGARITE_DUST.get(), 4));
        items.setStackInSlot(1, new ItemStack(POSIRITE_DUST.get(), 5));
        items.setStackInSlot(2, new ItemStack(NEGARITE_DUST.get(), 9));
        items.setStackInSlot(3, new ItemStack(NEGARITE_DUST.get(), 9));
        // The result holds the count reserved from each slot: 4, 2, 2 and 0 here, leaving slot 3
        // untouched. With the last argument at 2 instead of 3, planning fails and returns null.
        assertArrayEquals(new int[] {4, 2, 2, 0}, ConstructorCrafting.planIngredients(head, items, 0, 3));
        assertNull(ConstructorCrafting.planIngredients(head, items, 0, 2));
    }

    @Test
    void recyclingFindsRecipeByDestinationAndGivesBackOneBatch() {
        TestMod.boot();
        ConstructorRecipe ship = Recycling.findRecipe(new ItemStack(FLUX_SHIP.get()));
        assertSame(FLUX_SHIP.get(), ship.getDestination().getItem());
        List<ItemStack> back = Recycling.recover(ship, new ItemStack(FLUX_SHIP.get()));
        // Recovering one ship returns two stacks of 32.
        assertEquals(List.of(32, 32), back.stream().map(ItemStack::getCount).toList());
        // An empty stack, or an item with no constructor recipe, yields null.
        assertNull(Recycling.findRecipe(ItemStack.EMPTY));
        assertNull(Recycling.findRecipe(new ItemStack(NEGARITE_DUST.get())));
        // A random pick from getRandomRecipes must be one of the registered blueprint recipes.
        assertTrue(BlueprintRecipeRegistry.getRecipes().contains(BlueprintRecipeRegistry.getRandomRecipes().getRandom()));
    }
}
