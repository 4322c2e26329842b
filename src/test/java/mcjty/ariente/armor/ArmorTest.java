/*
 * Tests the powersuit's personal forcefield, its armor configuration GUI, the equip command and
 * the lance model against a test server level and client. Before each test, setUp boots the client
 * side, makes a fresh overworld and wearer, and gives the client a new level. It also points
 * ClientPlayNetworking at the wearer. Damage checks go through taken, which compares health before
 * and after a hurt call.
 */
package mcjty.ariente.armor;

import static org.junit.jupiter.api.Assertions.*;

import mcjty.ariente.*;
import mcjty.ariente.api.ArmorUpgradeType;
import mcjty.ariente.bindings.*;
import mcjty.ariente.client.LanceModel;
import mcjty.ariente.entities.fluxship.FluxShipEntity;
import mcjty.ariente.items.*;
import mcjty.ariente.items.armor.PersonalForcefield;
import mcjty.ariente.setup.Registration;
import mcjty.hologui.api.components.*;
import mcjty.hologui.gui.*;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.*;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import org.joml.*;
import org.junit.jupiter.api.*;

class ArmorTest {
    /**
     * mc is the shared client instance, so setUp gives it a new ClientLevel for every test; server
     * is new for each test, since JUnit makes a new instance per test method.
     */
    private final Minecraft mc = Minecraft.getInstance();
    private final MinecraftServer server = new MinecraftServer();
    private ServerLevel level;
    private ServerPlayer wearer;

    @BeforeEach
    void setUp() {
        TestMod.bootClient();
        level = new ServerLevel(server, Level.OVERWORLD);
        wearer = player("wearer");
        mc.level = new ClientLevel(Level.OVERWORLD);
        // The GUI test relies on this to find the GUI opened around the wearer.
        ClientPlayNetworking.serverPlayer = wearer;
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        // Added to the level so that damage, commands and entity searches see the player.
        level.addFreshEntity(player);
        return player;
    }

    private void wearChest(boolean forcefield) {
        ItemStack chest = new ItemStack(Registration.POWERSUIT_CHEST.get());
        // Writes the forcefield module flag, on or off, into the chest piece's item data under the
        // key that ArmorUpgradeType gives.
        ItemData.update(chest, data -> data.putBoolean(ArmorUpgradeType.FORCEFIELD.getModuleKey(), forcefield));
        wearer.setItemSlot(EquipmentSlot.CHEST, chest);
    }

    private float taken(DamageSource source, float amount) {
        // Returns the health lost, so a fully absorbed hit gives 0 and an unreduced one gives the
        // whole amount.
        float before = wearer.getHealth();
        wearer.hurt(source, amount);
        return before - wearer.getHealth();
    }

    private float taken(ResourceKey<DamageType> type, float amount) {
        return taken(level.damageSources().source(type), amount);
    }

    @Test
    void forcefieldTakesRangedSharesStartsTheCooldownAndTellsClients() {
        wearChest(true);
        var client = new LocalPlayer(mc.level, "wearer");
        client.setId(wearer.getId());
        mc.level.addFreshEntity(client);
        // The forcefield lets through only 2 of 10 explosion damage, and the recorded cooldown end
        // is 14.
        assertEquals(2, taken(DamageTypes.EXPLOSION, 10), 1e-4);
        assertEquals(14, PersonalForcefield.getCooldownUntil(wearer));
        // One client tick brings the cooldown to the client copy of the wearer, which was given
        // the wearer's id.
        mc.tick();
        assertTrue(PersonalForcefield.isCoolingDown(client));
        // During the cooldown an arrow of 6 costs 3, half instead of a fifth.
        assertEquals(3, taken(DamageTypes.ARROW, 6), 1e-4);
        // At game time 100 the cooldown has passed, and an arrow of 6 is absorbed entirely.
        level.setGameTime(100);
        assertEquals(0, taken(DamageTypes.ARROW, 6), 1e-4);
    }

    @Test
    void meleeIsHalvedAndReflectedButThornsNever() {
        wearChest(true);
        var attacker = new Mob(new EntityType<>(Mob::new, 0.6F, 1.8F), level);
        level.addFreshEntity(attacker);
        // Melee of 8 costs the wearer 4 and leaves the attacker at 16 health.
        assertEquals(4, taken(level.damageSources().source(DamageTypes.MOB_ATTACK, attacker, attacker), 8), 1e-4);
        assertEquals(16, attacker.getHealth(), 1e-4);
        // Thorns damage is halved as well, 4 to 2, but the attacker's health stays at 16, so
        // thorns is not reflected.
        assertEquals(2, taken(level.damageSources().thorns(attacker), 4), 1e-4);
        assertEquals(16, attacker.getHealth(), 1e-4);
        // Melee and thorns hits do not start the cooldown.
        assertFalse(PersonalForcefield.isCoolingDown(wearer));
    }

    @Test
    void noSuitSwitchedOffModuleSpectatorOrDeadWearerChangeNothing() {
        // With no chest piece, all 10 damage lands.
        assertEquals(10, taken(DamageTypes.EXPLOSION, 10), 1e-4);
        wearChest(false);
        // With the module switched off, all 5 damage lands.
        assertEquals(5, taken(DamageTypes.EXPLOSION, 5), 1e-4);
        wearChest(true);
        // A spectator wearer with the module on takes the full 2.
        wearer.setGameMode(GameType.SPECTATOR);
        assertEquals(2, taken(DamageTypes.EXPLOSION, 2), 1e-4);
        wearer.setGameMode(GameType.SURVIVAL);
        // After discard the wearer is removed, and the full 1 damage lands.
        wearer.discard();
        assertEquals(1, taken(DamageTypes.EXPLOSION, 1), 1e-4);
    }

    @Test
    void configureBindingOpensTheGuiThatSwitchesTheSendersModules() {
        // Replaces the guiHandler set at boot with a fresh HoloGuiHandler for this test.
        Ariente.guiHandler = new HoloGuiHandler();
        wearChest(false);
        // The pending click is picked up over two client ticks, and a server tick then opens the
        // GUI; all three are needed before the GUI entity can be found.
        KeyBindings.configureArmor.clickCount = 1;
        mc.tick();
        mc.tick();
        server.tickServer();
        // The GUI is the first HoloGuiEntity within 3 blocks of the wearer's bounding box.
        var gui = (HoloGuiEntity) level.getEntities(null, wearer.getBoundingBox().inflate(3), HoloGuiEntity.class::isInstance).get(0);
        ITextChoice line = (ITextChoice) ((IPanel) gui.getGui()).getChildren().get(0);
        assertEquals("chest forcefield: off", line.getText(wearer));
        // Hitting the choice toggles the chest module for the player who hit it; both the text and
        // isActive show the change.
        line.hit(wearer, gui, 0, 0);
        assertEquals("chest forcefield: on", line.getText(wearer));
        assertTrue(PersonalForcefield.isActive(wearer));
    }

    @Test
    void equipGivesAnOperatorTheLoadoutAndIsRefusedToOthers() {
        // Commands are registered by firing the Fabric callback on the server's dispatcher.
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommands().getDispatcher());
        var other = player("other");
        // With no permissions the command is refused and nothing is equipped;
        // performPrefixedCommand also accepts the leading slash used in the next call.
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server, other, PermissionSet.NO_PERMISSIONS), "ariente equip");
        assertTrue(other.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server, wearer, PermissionSet.ofLevel(2)), "/ariente equip");
        assertTrue(wearer.getItemBySlot(EquipmentSlot.CHEST).is(Registration.POWERSUIT_CHEST.get()));
        // The suit comes with its forcefield off; inventory slots 1 to 3 hold a fully charged
        // energy holder, the lance and a ship item charged to 1,200,000.
        assertFalse(PersonalForcefield.isActive(wearer));
        assertTrue(wearer.getMainHandItem().is(Registration.ENHANCED_ENERGY_SABRE.get()));
        assertEquals(EnergyHolderItem.powerCapacity(), ItemData.get(wearer.getInventory().getItem(1)).getLongOr("charge", 0));
        assertTrue(wearer.getInventory().getItem(2).is(Registration.ENERGY_LANCE.get()));
        assertEquals(1_200_000, ItemData.get(wearer.getInventory().getItem(3)).getIntOr(FluxShipEntity.CHARGE, 0));
    }

    @Test
    void lanceAimsAlongTheViewOnlyWhenItCanFire() {
        // Bakes the lance model with a bare ModelBaker and an identity matrix.
        var model = new LanceModel.Unbaked(Identifier.parse("ariente:item/lance"))
                .bake(new ItemModel.Unbaked.BakingContext(new ModelBaker()), new Matrix4f());
        var holder = new Mob(new EntityType<>(Mob::new, 0.6F, 1.8F), mc.level);
        ItemStack lance = new ItemStack(Registration.ENERGY_LANCE.get());
        holder.setItemSlot(EquipmentSlot.MAINHAND, lance);
        // Yaw 30 and pitch -20 give a view direction that lies off every axis, so the check below
        // tests a real rotation.
        holder.moveTo(0, 64, 0, 30, -20);
        var state = new ItemStackRenderState();
        model.update(state, lance, null, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, mc.level, holder, 0);
        Matrix4f transform = ((LanceModel.AimState) state.layers.get(0).argument).transform();
        // The lance's local +Y axis, passed through the aim transform without translation, must
        // match the view: a dot product of 1 between unit vectors means they point the same way.
        Vector3f along = transform.transformDirection(new Vector3f(0, 1, 0)).normalize();
        var view = holder.getViewVector(1);
        assertEquals(1, along.x * view.x + along.y * view.y + along.z * view.z, 1e-4);
        // A removed holder cannot fire, so the model must drop the aim, leaving either no layer or
        // a layer with no argument.
        holder.discard();
        state = new ItemStackRenderState();
        model.update(state, lance, null, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, mc.level, holder, 0);
        assertTrue(state.layers.isEmpty() || state.layers.get(0).argument == null);
    }
}
