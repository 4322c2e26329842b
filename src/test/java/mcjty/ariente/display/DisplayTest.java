/*
 * Drives the display block and its modules end to end on a 4 by 2 wall of north-facing displays.
 * It uses a server level and a client level that world() rebuilds before each test. Helpers act as
 * a player: hold puts a module in both players' hands, use fires the block-use callback, and aim
 * turns both players toward one canvas pixel. install chains these to link a module to the Store
 * block entity and then sends the install packet. Server state reaches the client in two ways:
 * sync copies each display's update tag, and module readings travel as chunked PacketDisplayData.
 * Further tests exercise the fragment assembler, the tag codec, size limits, stale requests and
 * the text renderers on their own.
 */
package mcjty.ariente.display;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.function.Supplier;

import mcjty.ariente.TestMod;
import mcjty.ariente.display.client.*;
import mcjty.ariente.setup.Registration;
import mcjty.hologui.api.IGuiComponentRegistry;
import mcjty.hologui.api.components.IPanel;
import mcjty.hologui.gui.*;
import mcjty.lib.network.ClientNetworking;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.*;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.transfer.v1.fluid.*;
import net.fabricmc.fabric.api.transfer.v1.storage.*;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.*;
import org.joml.Vector3f;
import org.junit.jupiter.api.*;
import team.reborn.energy.api.EnergyStorage;

/** Displays and modules on a north-facing wall of 4x2 displays, right = west, driven from both sides. */
class DisplayTest {
    /**
     * D is the top display at the east end; world() fills x from 0 to -3 and y from 64 to 63, so
     * W1 is its neighbour. STORE_POS lies off the wall.
     */
    static final BlockPos D = new BlockPos(0, 64, 0), W1 = D.offset(-1, 0, 0), STORE_POS = new BlockPos(5, 64, 5);
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    /**
     * world() calls lookups only while this is null, so the type and its lookups are registered
     * once and shared by all tests.
     */
    static BlockEntityType<Store> STORE;
    MinecraftServer server;
    ServerLevel level;
    ClientLevel client;
    ServerPlayer player;
    LocalPlayer local;
    Store store;

    /** A chest, tank (1000 of 2000 mB water) and energy store (300 of 1000) in one block entity. */
    static class Store extends BlockEntity implements Container {
        /**
         * Two stone stacks of 3 and 5, which the storage module reports as one type totalling 8.
         */
        final List<ItemStack> items = new ArrayList<>(List.of(new ItemStack(Items.STONE, 3), new ItemStack(Items.STONE, 5)));
        long energy = 300;
        Store(BlockPos pos, BlockState state) { super(STORE, pos, state); }
        public int getContainerSize() { return items.size(); }
        public boolean isEmpty() { return false; }
        public ItemStack getItem(int slot) { return items.get(slot); }
        public ItemStack removeItem(int slot, int count) { return ItemStack.EMPTY; }
        public ItemStack removeItemNoUpdate(int slot) { return ItemStack.EMPTY; }
        public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    }

    /**
     * Registers energy and fluid lookups for every Store on every side. Insert and extract move
     * nothing, so readings change only when a test edits the fields directly.
     */
    static void lookups() {
        STORE = new BlockEntityType<>(Store::new, Blocks.STONE);
        EnergyStorage.SIDED.registerForBlockEntity((Store s, Direction d) -> new EnergyStorage() {
            public long getAmount() { return s.energy; }
            public long getCapacity() { return 1000; }
            public long insert(long max, TransactionContext t) { return 0; }
            public long extract(long max, TransactionContext t) { return 0; }
        }, STORE);
        // Fabric counts fluid in droplets, 81000 per bucket, so 81000 of 162000 is 1000 of 2000
        // mB.
        StorageView<FluidVariant> tank = new StorageView<>() {
            public long extract(FluidVariant r, long max, TransactionContext t) { return 0; }
            public boolean isResourceBlank() { return false; }
            public FluidVariant getResource() { return FluidVariant.of(Fluids.WATER); }
            public long getAmount() { return 81000; }
            public long getCapacity() { return 162000; }
        };
        // Each call returns a storage over the one shared tank view.
        FluidStorage.SIDED.registerForBlockEntity((Store s, Direction d) -> new Storage<FluidVariant>() {
            public long insert(FluidVariant r, long max, TransactionContext t) { return 0; }
            public long extract(FluidVariant r, long max, TransactionContext t) { return 0; }
            public Iterator<StorageView<FluidVariant>> iterator() { return List.of(tank).iterator(); }
        }, STORE);
    }

    /**
     * Runs before every test. It builds fresh server and client levels, installs them in the
     * Minecraft singleton, and points ClientPlayNetworking at the server player so client packets
     * reach this level.
     */
    @BeforeEach
    void world() {
        TestMod.bootClient();
        if (STORE == null) {
            lookups();
        }
        server = new MinecraftServer();
        level = new ServerLevel(server, Level.OVERWORLD);
        client = new ClientLevel(Level.OVERWORLD);
        Minecraft mc = Minecraft.getInstance();
        mc.level = client;
        mc.connection = new ClientPacketListener();
        // The client's hit result is pinned to D's north face.
        mc.hitResult = new BlockHitResult(Vec3.atCenterOf(D), Direction.NORTH, D, false);
        player = new ServerPlayer(level, "p");
        level.addFreshEntity(player);
        mc.player = local = new LocalPlayer(client, "p");
        ClientPlayNetworking.serverPlayer = player;
        DisplayDataSender.stopped();
        BlockState display = Registration.DISPLAY.get().defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
        // Places the same eight displays in both levels so client tiles exist for sync to load
        // into.
        for (int du = 0; du < 4; du++) {
            for (int dv = 0; dv < 2; dv++) {
                level.setBlock(D.offset(-du, -dv, 0), display, 3);
                client.setBlock(D.offset(-du, -dv, 0), display, 3);
            }
        }
        level.setBlock(STORE_POS, Blocks.STONE.defaultBlockState(), 3);
        // The Store sits on plain stone, which is why the tooltip and the rendered text name
        // minecraft:stone.
        level.setBlockEntity(store = new Store(STORE_POS, Blocks.STONE.defaultBlockState()));
        // Both players stand 2.5 blocks north of the wall;
        // staleLayoutAndOutOfRangeRequestsAreDropped moves the server player to z -100 to put it
        // out of range.
        player.setPos(0.5, 63, -2.5);
        local.setPos(0.5, 63, -2.5);
    }

    /** Both players look at canvas point (cx, cy) of the display at pos (x = west of its north-east top corner). */
    void aim(BlockPos pos, double cx, double cy) {
        Vec3 target = new Vec3(pos.getX() + 1 - (cx + 0.5) / 64, pos.getY() + 1 - (cy + 0.5) / 64, pos.getZ());
        Vec3 d = target.subtract(player.getEyePosition()).normalize();
        for (Player p : List.of(player, local)) {
            p.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
            p.setXRot((float) Math.toDegrees(Math.asin(-d.y)));
        }
    }

    /**
     * Each player gets its own fresh stack. The server player's stack is returned because
     * server-side code edits it and the tests read its config.
     */
    ItemStack hold(Supplier<DisplayModuleItem> item) {
        local.setItemInHand(MAIN, new ItemStack(item.get()));
        player.setItemInHand(MAIN, new ItemStack(item.get()));
        return player.getMainHandItem();
    }

    /**
     * Sneak is on only for this one callback. Sneak-use on a block links the held module; plain
     * use opens its settings.
     */
    void use(boolean sneak, BlockPos pos) {
        player.setShiftKeyDown(sneak);
        UseBlockCallback.EVENT.invoker().interact(player, level, MAIN, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        player.setShiftKeyDown(false);
    }

    /** Holds a module linked to the store and installs it at (cx, cy) of the display at pos. */
    void install(Supplier<DisplayModuleItem> item, BlockPos pos, int cx, int cy) {
        hold(item);
        use(true, STORE_POS);
        aim(pos, cx, cy);
        ClientNetworking.sendToServer(new PacketDisplayAction(pos, MAIN, false));
        serverTicks(1);
    }

    DisplayBaseTile tile(Level in, BlockPos pos) {
        return (DisplayBaseTile) in.getBlockEntity(pos);
    }

    /** The client-data sync a block update carries, for every display. */
    void sync() {
        for (int du = 0; du < 4; du++) {
            for (int dv = 0; dv < 2; dv++) {
                // Without this, client tiles keep their old module list.
                tile(client, D.offset(-du, -dv, 0)).loadClientDataFromNBT(tile(level, D.offset(-du, -dv, 0)).getUpdateTag(level.registryAccess()), client.registryAccess());
            }
        }
    }

    /** Server, then client ticks. */
    void serverTicks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }

    @Test
    void moduleItemLinksOpensSettingsAndClears() {
        ItemStack held = hold(Registration.ENERGY_MODULE);
        use(true, STORE_POS);
        // The link target is stored as a packed position under Link/Pos.
        assertEquals(STORE_POS.asLong(), DisplayModuleItem.config(held).getCompoundOrEmpty("Link").getLongOr("Pos", 0));
        List<Component> lines = new ArrayList<>();
        ((DisplayModuleItem) held.getItem()).appendHoverText(held, null, lines, null);
        // The third tooltip line names the linked block by its registry id.
        assertTrue(lines.get(2).getString().startsWith("Linked: minecraft:stone"), lines.get(2).getString());
        use(false, STORE_POS);
        // A plain use spawns a HoloGuiEntity for the settings; the loop keeps the last one it
        // finds.
        HoloGuiEntity gui = null;
        for (Entity entity : level.getAllEntities()) {
            gui = entity instanceof HoloGuiEntity g ? g : gui;
        }
        assertEquals(ModuleSettings.guiId(MAIN, false), gui.getGuiId());
        // The two clicks are panel coordinates: the first turns Rate on, the second sets the
        // resource mode to 1.
        gui.click(player, 1, 4.4);
        assertTrue(DisplayModuleItem.config(held).getBooleanOr("Rate", false));
        gui.click(player, 7.2, 1.4);
        assertEquals(1, ResourceDisplayModule.mode(held));
        // Sneak-using the item in the air, not on a block, removes the link.
        player.setShiftKeyDown(true);
        held.getItem().use(level, player, MAIN);
        assertFalse(DisplayModuleItem.config(held).contains("Link"));
    }

    @Test
    void modulesInstallOnFreeSpaceAndSneakUseRemovesThem() {
        install(Registration.ENERGY_MODULE, D, 0, 4);
        DisplayBaseTile base = tile(level, D);
        assertEquals(1, base.modules().size());
        // The module keeps the exact canvas pixel it was aimed at, and installing consumes the
        // held item.
        assertEquals(List.of(0, 4), List.of(base.modules().get(0).x(), base.modules().get(0).y()));
        assertTrue(player.getMainHandItem().isEmpty());
        long layout = base.layoutVersion();
        // A second module at (60, 0) on D is refused: the count stays 1 and the item stays in
        // hand.
        install(Registration.ENERGY_MODULE, D, 60, 0);
        assertEquals(1, base.modules().size());
        assertFalse(player.getMainHandItem().isEmpty());
        player.setShiftKeyDown(true);
        // The removal packet names W1, yet D's module is the one removed, its layout version
        // rises, and the item returns to the inventory.
        aim(W1, 10, 10);
        ClientNetworking.sendToServer(new PacketDisplayAction(W1, MAIN, false));
        serverTicks(1);
        assertTrue(base.modules().isEmpty());
        assertTrue(base.layoutVersion() > layout);
        // Searches the 36 main inventory slots for the returned module.
        assertTrue(java.util.stream.IntStream.range(0, 36).anyMatch(i -> player.getInventory().getItem(i).getItem() == Registration.ENERGY_MODULE.get()));
    }

    @Test
    void dragMovesToNeighbourAndIsRefusedWithoutRoom() {
        install(Registration.ENERGY_MODULE, D, 0, 4);
        player.setItemInHand(MAIN, ItemStack.EMPTY);
        // The client must know the installed module before a use press over it can start a drag.
        sync();
        Minecraft mc = Minecraft.getInstance();
        aim(D, 30, 20);
        // Pressing use over the module starts the drag. Holding the key while the aim moves to W1
        // and then releasing it sends the move.
        mc.startUseItem();
        assertTrue(DisplayModuleDrag.active());
        mc.options.keyUse.setDown(true);
        aim(W1, 30, 20);
        mc.tick();
        mc.options.keyUse.setDown(false);
        mc.tick();
        serverTicks(1);
        assertTrue(tile(level, D).modules().isEmpty());
        InstalledModule moved = tile(level, W1).modules().get(0);
        // The move keeps the same canvas coordinates (0, 4) on the new display.
        assertEquals(List.of(0, 4), List.of(moved.x(), moved.y()));
        sync();
        mc.tick();
        // After a sync and a client tick the drag state is cleared.
        assertFalse(DisplayModuleDrag.active());
        // Dropped partly over a module installed below, it stays.
        install(Registration.ENERGY_MODULE, D.below(), 0, 0);
        sync();
        aim(W1, 30, 20);
        mc.startUseItem();
        assertTrue(DisplayModuleDrag.active());
        mc.options.keyUse.setDown(true);
        aim(D.below(), 30, 20);
        mc.tick();
        mc.options.keyUse.setDown(false);
        mc.tick();
        serverTicks(1);
        assertFalse(DisplayModuleDrag.active());
        // The refused drop leaves the very same module object on W1, still at x 0.
        assertSame(moved, tile(level, W1).modules().get(0));
        assertEquals(0, moved.x());
    }

    @Test
    void readingsReachTheClientWholeAndFollowChanges() {
        install(Registration.ENERGY_MODULE, D, 0, 4);
        sync();
        InstalledModule shown = tile(client, D).modules().get(0);
        // One receiver tick followed by one round of ticks delivers the first reading of 300.
        DisplayDataReceiver.tick();
        serverTicks(1);
        assertEquals(300, shown.snapshot().getLongOr("Amount", 0));
        store.energy = 700;
        // After the store changes, twenty rounds are enough for the client to hold 700 and the
        // server's snapshot version.
        serverTicks(20);
        assertEquals(700, shown.snapshot().getLongOr("Amount", 0));
        assertEquals(tile(level, D).modules().get(0).snapshotVersion(), shown.receivedSnapshotVersion());
    }

    @Test
    void storageFluidAndEnergyModulesSampleTheLinkedBlock() {
        install(Registration.STORAGE_MODULE, D, 0, 0);
        install(Registration.FLUID_MODULE, D.offset(-2, 0, 0), 0, 0);
        install(Registration.ENERGY_MODULE, D.below(), 0, 0);
        sync();
        DisplayDataReceiver.tick();
        serverTicks(2);
        CompoundTag items = tile(client, D).modules().get(0).snapshot();
        // The two stone stacks merge into one entry of 8, and Types counts 1.
        assertEquals(8, items.getListOrEmpty("Items").getCompoundOrEmpty(0).getLongOr("Count", 0));
        assertEquals(1, items.getIntOr("Types", 0));
        CompoundTag tank = tile(client, D.offset(-2, 0, 0)).modules().get(0).snapshot().getListOrEmpty("Tanks").getCompoundOrEmpty(0);
        // Droplets come back as millibuckets: 81000 and 162000 read as 1000 and 2000.
        assertEquals(List.of(1000L, 2000L), List.of(tank.getLongOr("Amount", 0), tank.getLongOr("Capacity", 0)));
        assertEquals(1000, tile(client, D.below()).modules().get(0).snapshot().getLongOr("Capacity", 0));
    }

    @Test
    void clientPicksInstallsAndDrawsPreviewsAndHolograms() {
        hold(Registration.FLUID_MODULE);
        use(true, STORE_POS);
        aim(W1, 8, 8);
        // pick maps the client's look ray to a display tile and canvas pixel; aiming at (8, 8) on
        // W1 must return exactly that pixel.
        DisplayGeometry.Hit hit = DisplayClientEvents.pick(local);
        assertEquals(List.of(W1, 8, 8), List.of(hit.tile().getBlockPos(), hit.x(), hit.y()));
        PoseStack poses = new PoseStack();
        DisplayRenderer.transform(poses, hit.tile());
        // The transformed pixel centre plus W1's block offset (-1, 64, 0) must lie within 0.02 of
        // the eye ray at the hit distance. This ties pick and DisplayRenderer.transform to the
        // same geometry.
        Vector3f point = poses.last().pose().transformPosition(new Vector3f(8.5f, 8.5f, 0)).add(-1, 64, 0);
        Vec3 eye = local.getEyePosition();
        assertEquals(0, eye.add(local.getLookAngle().scale(hit.distance())).distanceTo(new Vec3(point.x, point.y, point.z)), 0.02);
        // The extraction call before and after the install runs the preview and hologram drawing;
        // the test only requires that both complete.
        LevelRenderEvents.END_EXTRACTION.invoker().endExtraction(new LevelExtractionContext(new LevelRenderState(), new LevelExtractionContext.Camera(eye)));
        // Using the item from the client installs the module at the picked pixel, y 8.
        Minecraft.getInstance().startUseItem();
        serverTicks(1);
        assertEquals(8, tile(level, W1).modules().get(0).y());
        sync();
        LevelRenderEvents.END_EXTRACTION.invoker().endExtraction(new LevelExtractionContext(new LevelRenderState(), new LevelExtractionContext.Camera(eye)));
    }

    /** An unregistered module type of the given size whose readings are the given tag. */
    static ItemStack custom(int size, CompoundTag readings) {
        return new ItemStack(new DisplayModuleItem(new Item.Properties(), new DisplayModuleType() {
            public String title() { return "TEST"; }
            public Size size(ItemStack stack) { return new Size(size, size); }
            public boolean canLink(Level l, BlockPos p, Direction s) { return true; }
            public CompoundTag sample(Level l, ItemStack s, CompoundTag previous) { return readings.copy(); }
            public void configure(IGuiComponentRegistry r, IPanel panel, ModuleSettings settings) { }
        }));
    }

    @Test
    void fragmentsReassembleInAnyOrderAndIgnoreStrays() {
        // 70000 bytes cut at 32768 give three parts of 32768, 32768 and 4464 bytes.
        byte[] bytes = new byte[70000];
        new Random(1).nextBytes(bytes);
        PacketDisplayData[] parts = new PacketDisplayData[3];
        for (int i = 0; i < 3; i++) {
            parts[i] = new PacketDisplayData(D, 1, 0, 3, bytes.length, i * 32768,
                    java.util.Arrays.copyOfRange(bytes, i * 32768, Math.min(bytes.length, (i + 1) * 32768)));
        }
        // The assembly is seeded with part 0 at time 100. The stray part, which differs in the
        // fourth constructor argument and carries zeros, returns null, as do repeats; only the
        // part that completes the set returns the joined bytes.
        DisplayDataAssembly assembly = new DisplayDataAssembly(parts[0], 100);
        assertNull(assembly.accept(parts[2]));
        assertNull(assembly.accept(new PacketDisplayData(D, 1, 0, 2, bytes.length, 32768, new byte[32768])));
        assertNull(assembly.accept(parts[2]));
        assertNull(assembly.accept(parts[0]));
        assertArrayEquals(bytes, assembly.accept(parts[1]));
        // At 300, 200 after the start, the assembly is still live; at 301 it has expired.
        assertFalse(assembly.expired(300));
        assertTrue(assembly.expired(301));
    }

    @Test
    void codecRoundTripsAndRejectsGarbage() {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", "tank");
        tag.putLongArray("History", new long[] {1, 2, 3});
        ListTag list = new ListTag();
        list.add(tag.copy());
        tag.put("Tanks", list);
        assertEquals(tag, DisplayDataCodec.decode(DisplayDataCodec.encode(tag)));
        // Even an empty tag encodes to at least one byte.
        assertTrue(DisplayDataCodec.encode(new CompoundTag()).length > 0);
        // Undecodable input surfaces as a RuntimeException rather than null or an empty tag.
        assertThrows(RuntimeException.class, () -> DisplayDataCodec.decode(new byte[] {1, 2, 3}));
    }

    @Test
    void oversizedReadingsBecomeAStatusAndDisplaysHoldAtMost32Modules() {
        CompoundTag huge = new CompoundTag();
        // 400000 random longs are 3.2 million bytes of data, more than the 2097152 bytes the
        // encoded snapshot may take.
        huge.putLongArray("Noise", new Random(2).longs(400_000).toArray());
        InstalledModule module = new InstalledModule(UUID.randomUUID(), custom(1, huge), 0, 0);
        // Refreshing twice with the same oversized readings still leaves the version at 1, so the
        // status replacement does not bump it again.
        module.refresh(level);
        module.refresh(level);
        assertEquals("Too much data", module.snapshot().getStringOr("Status", ""));
        assertEquals(1, module.snapshotVersion());
        assertTrue(module.encodedSnapshot().length <= 2097152);
        DisplayBaseTile base = tile(level, D);
        // Size-1 modules go at x 0 to 32. The 33rd is refused and stays in hand, so 32 is the cap.
        for (int i = 0; i < 33; i++) {
            player.setItemInHand(MAIN, custom(1, new CompoundTag()));
            base.install(player, MAIN, new DisplayGeometry.Hit(base, i, 0, 1));
        }
        assertEquals(32, base.modules().size());
        assertFalse(player.getMainHandItem().isEmpty());
    }

    @Test
    void staleLayoutAndOutOfRangeRequestsAreDropped() {
        install(Registration.ENERGY_MODULE, D, 0, 4);
        sync();
        long layout = tile(level, D).layoutVersion();
        InstalledModule shown = tile(client, D).modules().get(0);
        // A request naming an older layout is dropped.
        ClientNetworking.sendToServer(new PacketRequestDisplayData(D, layout - 1, 1));
        serverTicks(1);
        // At 100 blocks away, even a request with the current layout is dropped.
        player.setPos(0.5, 63, -100);
        ClientNetworking.sendToServer(new PacketRequestDisplayData(D, layout, 1));
        serverTicks(1);
        // A packet for a newer layout than the client's is ignored; -1 means no snapshot has been
        // received.
        DisplayDataReceiver.receive(new PacketDisplayData(D, layout + 1, 0, 5, 1, 0, new byte[1]));
        assertEquals(-1, shown.receivedSnapshotVersion());
        player.setPos(0.5, 63, -2.5);
        ClientNetworking.sendToServer(new PacketRequestDisplayData(D, layout, 1));
        serverTicks(1);
        // Back in range, one current request delivers a snapshot.
        assertTrue(shown.receivedSnapshotVersion() >= 0);
    }

    @Test
    void energyAndFluidTextFollowTheirSettings() {
        // 1500 FE in a store of 1000 gives the expected 1.5k and 150%.
        store.energy = 1500;
        List<String> drawn = Minecraft.getInstance().font.drawn;
        drawn.clear();
        for (boolean on : new boolean[] {true, false}) {
            for (Supplier<DisplayModuleItem> item : List.of(Registration.ENERGY_MODULE, Registration.FLUID_MODULE)) {
                ItemStack held = hold(item);
                use(true, STORE_POS);
                // Every setting gets the pass's flag except Rate, which gets the opposite. The
                // first pass shows capacity, percent and compact text; the second shows rate and
                // full units.
                DisplayModuleItem.editConfig(held, c -> List.of("Capacity", "Percent", "Compact", "Buckets", "Rate").forEach(k -> c.putBoolean(k, on != k.equals("Rate"))));
                InstalledModule module = new InstalledModule(UUID.randomUUID(), held, 0, 0);
                module.refresh(level);
                DisplayModuleRenderers.render(new DisplayCanvas(new PoseStack(), new HoloRenderBatch()), module);
            }
        }
        // Each module draws the block name first. Compact gives 1.5k FE and 1 B / 2 B; with it off
        // the text is 1500 FE, the rate line and 1000 mB.
        String name = "block.minecraft.stone";
        assertEquals(List.of(name, "1.5k FE", "Capacity: 1.0k FE", "150%", name, "Tank 1: 1 B / 2 B",
                name, "1500 FE", "+0.0 FE/t", name, "Tank 1: 1000 mB"), drawn);
    }
}
