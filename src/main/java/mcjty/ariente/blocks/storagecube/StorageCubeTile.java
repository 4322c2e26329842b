/*
 * Backs a storage cube block whose slot count (30, 60 or 120) comes from the block variant, and
 * which can be locked so that automation, transfers and the GUI are refused. Players open a
 * holographic GUI, and each player and hologram pair becomes a Viewer. A Viewer holds a snapshot
 * of the cube slots plus the 36 main player slots, and every 5 ticks the snapshot is compared with
 * the live slots and only the changed entries are sent, tagged with a revision number. Transfer
 * and sort requests carry the revision the client last saw and are dropped if it differs. A Viewer
 * expires 60 ticks after its last subscribe, transfer or sort, or as soon as canUse fails.
 * Separately, a weighted preview of up to 16 item kinds is rebuilt on the server and reaches
 * clients through the client-data NBT.
 */
package mcjty.ariente.blocks.storagecube;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import mcjty.ariente.Ariente;
import mcjty.ariente.api.ICityAI;
import mcjty.ariente.api.ICityEquipment;
import mcjty.ariente.api.IStorageTile;
import mcjty.ariente.blocks.ArienteBlockEntity;
import mcjty.ariente.blocks.utility.ILockTarget;
import mcjty.ariente.gui.GuiHelp;
import mcjty.ariente.items.BlueprintItem;
import mcjty.ariente.items.ItemData;
import mcjty.ariente.items.KeyCardItem;
import mcjty.ariente.network.Packets;
import mcjty.ariente.recipes.BlueprintRecipeRegistry;
import mcjty.ariente.security.AreaLocks;
import mcjty.ariente.security.IKeyCardSlot;
import mcjty.ariente.setup.Registration;
import mcjty.ariente.sounds.ModSounds;
import mcjty.hologui.api.IGuiComponent;
import mcjty.hologui.api.IGuiComponentRegistry;
import mcjty.hologui.api.IGuiTile;
import mcjty.hologui.gui.HoloGuiEntity;
import mcjty.lib.blocks.BaseBlock;
import mcjty.lib.blocks.RotationType;
import mcjty.lib.builder.BlockBuilder;
import mcjty.lib.container.ContainerFactory;
import mcjty.lib.container.GenericItemHandler;
import mcjty.lib.container.IItemHandler;
import mcjty.lib.container.SlotDefinition;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.BlockHitResult;

public class StorageCubeTile extends ArienteBlockEntity implements IGuiTile, ICityEquipment, IStorageTile, IKeyCardSlot, ILockTarget {
    public static final int MAX_SLOTS = 120;
    /**
     * Caps the preview both when it is built on the server and when it is decoded on the client.
     */
    public static final int PREVIEW_SIZE = 16;

    private final GenericItemHandler items;
    /**
     * Keyed by player UUID and hologram entity id, so one player looking at two holograms gets two
     * independent viewers; this state lives only on the server and is not saved.
     */
    private final Map<ViewerKey, Viewer> viewers = new HashMap<>();
    private List<Preview> preview = List.of();
    /**
     * Set by every slot update and cleared by updatePreview; tickServer checks it to decide
     * whether a rebuild is due.
     */
    private boolean previewDirty = true;
    /**
     * Number of distinct item kinds found at the last rebuild; when it exceeds PREVIEW_SIZE the
     * random sample is redrawn every 100 ticks even if nothing changed.
     */
    private int paletteSize;

    private boolean locked;
    private String keyId;
    private Identifier lootTable;
    private boolean lootGenerated;

    public StorageCubeTile(BlockPos pos, BlockState state) {
        super(Registration.HOLO_STORAGE_TILE.get(), pos, state);
        // The block variant fixes the size: HOLO_STORAGE_3 gives 120 slots, HOLO_STORAGE_2 gives
        // 60, and any other state gives 30.
        int slots = state.is(Registration.HOLO_STORAGE_3.get()) ? MAX_SLOTS : state.is(Registration.HOLO_STORAGE_2.get()) ? 60 : 30;
        // All slots form one row that accepts both input and output. The overrides below gate
        // every access on the lock, and because getAutomationHandler returns this same handler,
        // pipes and hoppers are gated too.
        this.items = new GenericItemHandler(this, new ContainerFactory(slots).box(SlotDefinition.generic().in().out(), 0, 0, 0, slots, 1)) {
            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // While locked, extraction yields nothing and insertion hands the whole stack
                // back, so nothing moves in either direction.
                if (locked) {
                    return ItemStack.EMPTY;
                }
                return super.extractItem(slot, amount, simulate);
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                return locked ? stack : super.insertItem(slot, stack, simulate);
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return !locked && super.isItemValid(slot, stack);
            }

            @Override
            protected void onUpdate(int index, ItemStack stack) {
                // Any slot change marks the block for saving and flags the preview for a rebuild
                // on the next 20-tick check.
                StorageCubeTile.this.setChanged();
                previewDirty = true;
            }
        };
    }

    @Override
    public void onLoad() {
        super.onLoad();
        AreaLocks.loaded(this);
    }

    public static BaseBlock createBlock(BlockBehaviour.Properties properties) {
        return new BaseBlock(new BlockBuilder()
                .properties(properties.mapColor(MapColor.METAL).strength(2.0f).requiresCorrectToolForDrops().sound(SoundType.METAL))
                .properties(properties.mapColor(MapColor.METAL).strength(5.0f, 30.0f).noOcclusion())
                .tileEntitySupplier(StorageCubeTile::new)) {
            @Override
            public RotationType getRotationType() {
                return RotationType.NONE;
            }
        };
    }

    public GenericItemHandler getItems() {
        return items;
    }

    public Identifier getLootTable() {
        return lootTable;
    }

    public void setLootTable(Identifier lootTable) {
        this.lootTable = lootTable;
        setChanged();
    }

    public boolean hasGeneratedLoot() {
        return lootGenerated;
    }

    public void markLootGenerated() {
        this.lootGenerated = true;
        setChanged();
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setLocked(boolean locked) {
        // Returning early when the value is unchanged avoids a needless client update.
        if (this.locked == locked) {
            return;
        }
        this.locked = locked;
        // Locking on the server discards each hologram that has a viewer and clears the viewers,
        // so no more data packets go out. Unlocking leaves the viewers untouched.
        if (locked && level != null && !level.isClientSide()) {
            // Close every open storage gui when the cube gets locked
            for (Viewer viewer : viewers.values()) {
                if (level.getEntity(viewer.entityId) instanceof HoloGuiEntity holo) {
                    holo.discard();
                }
            }
            viewers.clear();
        }
        // Pushes the new lock flag to clients, which receive it as "Locked" in the client data.
        markDirtyClient();
    }

    public String getKeyId() {
        return keyId;
    }

    @Override
    public boolean canBeControlledBy(@Nullable String keyId) {
        // A null or blank keyId lets any key control the cube; otherwise the keys must match
        // exactly.
        return this.keyId == null || this.keyId.isBlank() || this.keyId.equals(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
        setChanged();
    }

    @Override
    public void acceptKeyCard(ItemStack stack) {
        if (level.isClientSide()) {
            return;
        }
        // The card is accepted when its security tags contain this cube's keyId. Each accepted
        // card toggles the lock, and the sound reports the outcome.
        boolean accepted = KeyCardItem.getSecurityTags(stack).contains(keyId);
        level.playSound(null, worldPosition, accepted ? ModSounds.buzzOk.get() : ModSounds.buzzError.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
        if (accepted) {
            setLocked(!locked);
        }
    }

    @Override
    public Map<String, Object> save() {
        return null;
    }

    @Override
    public void load(Map<String, Object> data) {
    }

    @Override
    public void setup(ICityAI cityAI, Level world, boolean firstTime) {
        // Only on first-time setup by the city does the cube get its loot, its storage key and its
        // lock, in that order, so the loot is placed before locking.
        if (firstTime) {
            cityAI.fillLoot(this);
            setKeyId(cityAI.getStorageKeyId());
            setLocked(true);
        }
    }

    @Override
    public void setLoot(Identifier id, int slot, boolean blueprint, int amount, int meta) {
        ItemStack stack;
        // A null id produces a blueprint of a random recipe's result. Otherwise the item is looked
        // up in the registry and either wrapped as a single-item blueprint or given as a plain
        // stack of amount items.
        if (id == null) {
            stack = BlueprintItem.makeBluePrint(BlueprintRecipeRegistry.getRandomRecipes().getRandom().getDestination());
        } else {
            Item item = BuiltInRegistries.ITEM.getValue(id);
            if (item == null) {
                return;
            }
            stack = blueprint ? BlueprintItem.makeBluePrint(new ItemStack(item)) : new ItemStack(item, amount);
        }
        items.setStackInSlot(slot, stack);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        AreaLocks.loadTarget(this, tag);
        CompoundTag info = tag.getCompoundOrEmpty("Info");
        // All values sit in the "Info" compound. A missing keyId stays null, which
        // canBeControlledBy treats as unrestricted.
        locked = info.getBooleanOr("locked", false);
        keyId = info.contains("keyId") ? info.getStringOr("keyId", "") : null;
        // An unparseable loot table string becomes null through tryParse.
        lootTable = info.contains("lootTable") ? Identifier.tryParse(info.getStringOr("lootTable", "")) : null;
        lootGenerated = info.getBooleanOr("lootGenerated", false);
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        AreaLocks.saveTarget(this, tag);
        super.saveAdditional(tag, registries);
        CompoundTag info = getOrCreateInfo(tag);
        info.putBoolean("locked", locked);
        if (keyId != null) {
            info.putString("keyId", keyId);
        }
        // lootGenerated is written only when a loot table exists; on load it then falls back to
        // false.
        if (lootTable != null) {
            info.putString("lootTable", lootTable.toString());
            info.putBoolean("lootGenerated", lootGenerated);
        }
    }

    @Override
    public IItemHandler getAutomationHandler(Direction side) {
        return items;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return super.getUpdateTag(registries);
    }

    public void handleUpdateTag(ValueInput tag) {
        // The update payload is read as a CompoundTag and applied as client data. An absent
        // payload becomes an empty tag, which resets the lock flag to false and the preview to
        // empty.
        loadClientDataFromNBT(tag.read(MapCodec.assumeMapUnsafe(CompoundTag.CODEC)).orElseGet(CompoundTag::new), level.registryAccess());
    }

    public List<Preview> getPreview() {
        return preview;
    }

    @Override
    public InteractionResult onBlockActivated(BlockState state, Player player, InteractionHand hand, BlockHitResult hit) {
        // The GUI opens only on the server and only for the main hand, so a single click does not
        // open it twice; both sides still report SUCCESS.
        if (!level.isClientSide() && hand == InteractionHand.MAIN_HAND) {
            Ariente.guiHandler.openHoloGui(level, worldPosition, player);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public IGuiComponent<?> createGui(String tag, IGuiComponentRegistry registry) {
        // A locked cube shows the no-access panel whatever tag is asked for.
        if (locked) {
            return Ariente.guiHandler.createNoAccessPanel();
        }
        if ("help".equals(tag)) {
            return GuiHelp.HOLO_STORAGE.createHelpGui(registry);
        }
        return GuiHelp.HOLO_STORAGE.createPanel(registry).add(new StorageCubePanel(this));
    }

    public void syncToClient() {
    }

    public boolean canUse(ServerPlayer player, int entityId) {
        // Access needs all of the following: the cube is unlocked and still in place, the player
        // is alive, not a spectator and in the same level, the player has no other container open,
        // and the player is within 8 blocks (64 is 8 squared) of the block centre and of the
        // hologram. The hologram must also be alive, bound to this position, have an empty gui id
        // and not be a help panel.
        return !locked && !isRemoved() && player.isAlive() && !player.isSpectator() &&
                player.level() == level &&
                player.containerMenu == player.inventoryMenu &&
                player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5) <= 64 &&
                level.getEntity(entityId) instanceof HoloGuiEntity holo &&
                holo.isAlive() && worldPosition.equals(holo.getGuiTile()) && holo.getGuiId().isEmpty() && !"help".equals(holo.getTag()) &&
                player.distanceToSqr(holo) <= 64;
    }

    public void subscribe(ServerPlayer player, int entityId) {
        if (!canUse(player, entityId)) {
            return;
        }
        // The first subscribe creates the viewer with an all-null snapshot, so everything is sent
        // once. Later subscribes reuse the snapshot and send only differences.
        ViewerKey key = new ViewerKey(player.getUUID(), entityId);
        Viewer viewer = viewers.get(key);
        if (viewer == null) {
            viewer = new Viewer(entityId);
            viewers.put(key, viewer);
        }
        // Subscribing extends the deadline by 60 ticks; the 5-tick sweep drops the viewer once the
        // deadline has passed.
        viewer.deadline = level.getGameTime() + 60;
        sendChanges(player, viewer, false);
    }

    public void refresh(ServerPlayer player, int entityId) {
        Viewer viewer = viewers.get(new ViewerKey(player.getUUID(), entityId));
        // A forced send always produces a packet, even when nothing changed, so the client learns
        // the current revision. A refresh does not extend the deadline.
        if (canUse(player, entityId) && viewer != null && viewer.entityId == entityId) {
            sendChanges(player, viewer, true);
        }
    }

    public void transfer(ServerPlayer player, int entityId, long revision, int source, int destination, int amount, boolean quickMove) {
        Viewer viewer = viewers.get(new ViewerKey(player.getUUID(), entityId));
        // The revision must match the client's and the source must fall within cube plus 36 slots.
        // The destination is checked only for normal moves, because a quick move chooses its own
        // target. The snapshot entries are passed as the expected stacks, so StorageCubeTransfer
        // rejects the move if a slot has changed since the client last saw it.
        if (!canUse(player, entityId) || viewer == null || viewer.entityId != entityId || viewer.revision != revision || source < 0 || source >= viewer.snapshot.length
                || !quickMove && (destination < 0 || destination >= viewer.snapshot.length)) {
            return;
        }
        StorageCubeTransfer.apply(this, player, source, destination, amount, quickMove, viewer.snapshot[source], quickMove ? ItemStack.EMPTY : viewer.snapshot[destination]);
        viewer.deadline = level.getGameTime() + 60;
    }

    public void unsubscribe(ServerPlayer player, int entityId) {
        viewers.remove(new ViewerKey(player.getUUID(), entityId));
    }

    public void sort(ServerPlayer player, int entityId, long revision, boolean byCount) {
        Viewer viewer = viewers.get(new ViewerKey(player.getUUID(), entityId));
        if (!canUse(player, entityId) || viewer == null || viewer.entityId != entityId || viewer.revision != revision) {
            return;
        }
        // Only sort when the client saw the current contents
        for (int i = 0; i < items.getSlots(); i++) {
            if (viewer.snapshot[i] == null || !ItemStack.matches(items.getStackInSlot(i), viewer.snapshot[i])) {
                return;
            }
        }
        StorageCubeSort.apply(items, byCount);
        // A successful sort extends the viewer's deadline by another 60 ticks.
        viewer.deadline = level.getGameTime() + 60;
    }

    private void sendChanges(ServerPlayer player, Viewer viewer, boolean force) {
        List<PacketStorageCubeData.Entry> changes = new ArrayList<>();
        // Cube slots come first, then player inventory slots 0 to 35. With a 30-slot cube,
        // combined index 30 is player slot 0 and index 65 is player slot 35.
        for (int i = 0; i < items.getSlots() + 36; i++) {
            ItemStack stack = i < items.getSlots() ? items.getStackInSlot(i) : player.getInventory().getItem(i - items.getSlots());
            if (viewer.snapshot[i] == null || !ItemStack.matches(stack, viewer.snapshot[i])) {
                // Copies are stored so that later in-place changes to the live stacks still show
                // up as differences.
                viewer.snapshot[i] = stack.copy();
                changes.add(new PacketStorageCubeData.Entry(i, stack.copy()));
            }
        }
        if (force || !changes.isEmpty()) {
            if (!changes.isEmpty()) {
                // The revision increases only when entries changed, so a forced packet with no
                // changes keeps it, and a client request stays valid.
                viewer.revision++;
            }
            Packets.sendToPlayer(player, new PacketStorageCubeData(worldPosition, viewer.entityId, items.getSlots(), viewer.revision, force, changes));
        }
    }

    public void tickServer() {
        long now = level.getGameTime();
        // Every 5 ticks, viewers whose player has left, whose deadline has passed or who fail
        // canUse are removed; the rest receive their differences.
        if (now % 5 == 0 && !viewers.isEmpty()) {
            viewers.entrySet().removeIf(entry -> {
                ServerPlayer player = level.getServer().getPlayerList().getPlayer(entry.getKey().player());
                Viewer viewer = entry.getValue();
                if (player == null || now > viewer.deadline || !canUse(player, viewer.entityId)) {
                    return true;
                }
                sendChanges(player, viewer, false);
                return false;
            });
        }
        // The preview is rebuilt at most every 20 ticks when dirty. With more than 16 kinds it is
        // also redrawn every 100 ticks to rotate the sample.
        if (now % 20 == 0 && (previewDirty || paletteSize > PREVIEW_SIZE && now % 100 == 0)) {
            updatePreview();
        }
    }

    private void updatePreview() {
        // Stacks with the same item and components merge into one entry whose weight is their
        // total count, shown as a one-item copy. For example, three slots of 64 stone and one slot
        // of 10 dirt give stone with weight 192 and dirt with weight 10.
        List<Preview> palette = new ArrayList<>();
        for (int i = 0; i < items.getSlots(); i++) {
            ItemStack stack = items.getStackInSlot(i);
            if (stack.isEmpty()) {
                continue;
            }
            int index = -1;
            for (int j = 0; j < palette.size(); j++) {
                if (ItemStack.isSameItemSameComponents(stack, palette.get(j).stack())) {
                    index = j;
                    break;
                }
            }
            if (index >= 0) {
                Preview previous = palette.get(index);
                palette.set(index, new Preview(previous.stack(), previous.weight() + stack.getCount()));
            } else {
                palette.add(new Preview(stack.copyWithCount(1), stack.getCount()));
            }
        }
        paletteSize = palette.size();
        List<Preview> sample = new ArrayList<>();
        // With 16 kinds or fewer every entry is shown; otherwise entries are drawn without
        // replacement until 16 have been picked.
        if (palette.size() <= PREVIEW_SIZE) {
            sample.addAll(palette);
            palette.clear();
        }
        // Pick the remaining entries at random, weighted by item count
        while (!palette.isEmpty() && sample.size() < PREVIEW_SIZE) {
            // The roll falls in [0, total weight), and weights are subtracted until it goes
            // negative. With stone 192 and dirt 10, a roll of 195 leaves 3 after stone and -7
            // after dirt, so dirt is picked. Every weight is at least 1, so the total is positive
            // while the palette is non-empty.
            int roll = level.getRandom().nextInt(palette.stream().mapToInt(Preview::weight).sum());
            for (int i = 0; i < palette.size(); i++) {
                roll -= palette.get(i).weight();
                if (roll < 0) {
                    sample.add(palette.remove(i));
                    break;
                }
            }
        }
        // Sorting by numeric item id, then by the ItemData string, gives the same set the same
        // order, so the comparison below detects only real changes.
        sample.sort(Comparator.comparingInt((Preview entry) -> Item.getId(entry.stack().getItem()))
                .thenComparing(entry -> ItemData.has(entry.stack()) ? ItemData.get(entry.stack()).toString() : ""));
        // The preview is replaced in any case, but clients are updated only when the sorted
        // entries or their weights differ.
        boolean changed = sample.size() != preview.size();
        for (int i = 0; !changed && i < sample.size(); i++) {
            changed = sample.get(i).weight() != preview.get(i).weight() || !ItemStack.matches(sample.get(i).stack(), preview.get(i).stack());
        }
        preview = List.copyOf(sample);
        previewDirty = false;
        if (changed) {
            markDirtyClient();
        }
    }

    @Override
    public void saveClientDataToNBT(CompoundTag tag, HolderLookup.Provider registries) {
        // Client data carries the lock flag and, for each preview entry, its ItemData-encoded
        // stack with a "Weight" int added.
        tag.putBoolean("Locked", locked);
        ListTag entries = new ListTag();
        for (Preview entry : preview) {
            CompoundTag data = (CompoundTag) ItemData.encode(registries, entry.stack());
            data.putInt("Weight", entry.weight());
            entries.add(data);
        }
        tag.put("Preview", entries);
    }

    @Override
    public void loadClientDataFromNBT(CompoundTag tag, HolderLookup.Provider registries) {
        locked = tag.getBooleanOr("Locked", false);
        ListTag entries = tag.getListOrEmpty("Preview");
        List<Preview> sample = new ArrayList<>();
        // The client keeps at most PREVIEW_SIZE entries, skips stacks that decode as empty and
        // raises any weight below 1 to 1.
        for (int i = 0; i < Math.min(PREVIEW_SIZE, entries.size()); i++) {
            CompoundTag data = entries.getCompoundOrEmpty(i);
            ItemStack stack = ItemData.decode(registries, data);
            if (!stack.isEmpty()) {
                sample.add(new Preview(stack, Math.max(1, data.getIntOr("Weight", 0))));
            }
        }
        preview = List.copyOf(sample);
    }

    /**
     * A preview entry is a one-item display stack plus the total count of that kind in the cube.
     */
    public record Preview(ItemStack stack, int weight) {
    }

    /**
     * Identifies one GUI session: a player together with one hologram entity.
     */
    private record ViewerKey(UUID player, int entityId) {
    }

    private class Viewer {
        private final int entityId;
        // Cube slots followed by the 36 main player inventory slots
        private final ItemStack[] snapshot = new ItemStack[items.getSlots() + 36];
        /**
         * Game time after which tickServer drops this viewer.
         */
        private long deadline;
        /**
         * Increases each time a send contains changes; requests must echo this value.
         */
        private long revision;

        private Viewer(int entityId) {
            this.entityId = entityId;
        }
    }
}
