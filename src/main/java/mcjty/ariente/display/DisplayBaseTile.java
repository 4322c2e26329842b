/*
 * Block entity holding up to 32 installed modules, each placed by its top-left corner in this
 * tile's canvas units. On the server, install, removeModule and move edit the list and bump
 * layoutVersion. saveInfo sends that version and the module list to clients as client data.
 * tickServer resamples every module every 20 ticks and broadcasts each index whose snapshot
 * version changed. On the client, requestReadings builds a bitmask of modules still lacking
 * readings, and applyReadings accepts readings only for the layout they were sent against, so
 * indices stay aligned.
 */
package mcjty.ariente.display;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mcjty.ariente.blocks.ArienteBlockEntity;
import mcjty.ariente.setup.Registration;
import mcjty.ariente.varia.Messages;
import mcjty.lib.blocks.BaseBlock;
import mcjty.lib.blocks.RotationType;
import mcjty.lib.builder.BlockBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A display block with the modules whose top-left corner is on its face; refreshes their readings
 * and broadcasts changes. Modules and layout version reach clients through the client-data sync.
 */
public class DisplayBaseTile extends ArienteBlockEntity {
    /**
     * Also bounds the readings bitmask: indices 0..31 fit the int built with 1 << i in
     * requestReadings.
     */
    public static final int MAX_MODULES = 32;
    /**
     * Ticks between refreshes; tickServer only acts on game times divisible by this.
     */
    private static final int REFRESH = 20;
    /**
     * Every tile with a level set; entries are added in setLevel and dropped in setRemoved.
     */
    public static final Set<DisplayBaseTile> LOADED = ConcurrentHashMap.newKeySet();

    /**
     * List order is the module index used by broadcasts, applyReadings and request masks.
     */
    private final List<InstalledModule> modules = new ArrayList<>();
    /**
     * Incremented on every layout change; clients compare it with the version carried by readings
     * to drop ones meant for an older list.
     */
    private long layoutVersion;
    /**
     * Client-side game time before which requestReadings returns 0 without scanning.
     */
    private long nextRequest;

    public DisplayBaseTile(BlockPos pos, BlockState state) { super(Registration.DISPLAY_TILE.get(), pos, state); }

    public static BaseBlock createBlock(BlockBehaviour.Properties properties) {
        return new BaseBlock(new BlockBuilder().properties(properties.strength(2.0f)).tileEntitySupplier(DisplayBaseTile::new)) {
            @Override
            public RotationType getRotationType() { return RotationType.HORIZROTATION; }
        };
    }

    @Override
    public void setLevel(Level level) { super.setLevel(level); LOADED.add(this); }

    @Override
    public void setRemoved() { super.setRemoved(); LOADED.remove(this); }

    public long layoutVersion() { return layoutVersion; }
    public List<InstalledModule> modules() { return modules; }

    /**
     * Linear search by id; null when no module here has it.
     */
    public InstalledModule findModule(UUID id) {
        return modules.stream().filter(module -> module.id().equals(id)).findFirst().orElse(null);
    }

    /** Canvas units from this block's top to the bottom of its wall column. */
    public int getHeight() {
        // Counts this block plus consecutive same-facing displays directly below, at most 16
        // blocks; two matching tiles below give 3 * 64 = 192 units.
        int blocks = 1;
        while (blocks < 16 && level.getBlockEntity(worldPosition.below(blocks)) instanceof DisplayBaseTile below
                && DisplayGeometry.facing(below) == DisplayGeometry.facing(this)) blocks++;
        return blocks * DisplayGeometry.UNITS;
    }

    /** Puts the held module with its top-left corner at the hit, if it fits there. */
    public void install(Player player, InteractionHand hand, DisplayGeometry.Hit hit) {
        ItemStack held = player.getItemInHand(hand);
        // Refuses when the tile is full or the held module's size does not fit at the hit; ignore
        // is null because the new module is not on the wall yet. Assumes the held item is a
        // DisplayModuleItem.
        if (modules.size() >= MAX_MODULES || !DisplayGeometry.fits(this, hit.x(), hit.y(), ((DisplayModuleItem) held.getItem()).type().size(held), null)) {
            Messages.player(player, Component.literal("No room for this module here."), true);
            return;
        }
        // A one-item copy is stored before the held stack is consumed, so the installed stack is
        // separate from the player's.
        modules.add(new InstalledModule(UUID.randomUUID(), held.copyWithCount(1), hit.x(), hit.y()));
        held.consume(1, player);
        layoutChanged();
    }

    /** Takes the module out and gives it back to the player. */
    public void removeModule(Player player, InstalledModule module) {
        if (modules.remove(module)) {
            // If the inventory cannot take the stack, it is dropped at the player instead.
            if (!player.addItem(module.stack())) {
                player.drop(module.stack(), false);
            }
            layoutChanged();
        }
    }

    /** Moves module to (x, y) of target, which may be this tile or another one. */
    void move(InstalledModule module, DisplayBaseTile target, int x, int y) {
        // The module must be in this tile's list. Removing before adding keeps a same-tile move
        // from duplicating it.
        modules.remove(module);
        module.moveTo(x, y);
        target.modules.add(module);
        layoutChanged();
        // Both lists changed, so both versions bump when the target is another tile, making
        // clients on both discard stale readings.
        if (target != this) target.layoutChanged();
    }

    /**
     * Bump first so the client sync marked here carries the new version.
     */
    private void layoutChanged() { layoutVersion++; markDirtyClient(); }

    @Override
    public void tickServer() {
        // The time check sits in the loop condition, so off-cycle ticks scan nothing. The version
        // before and after refresh shows whether readings changed, because refresh bumps it only
        // on a different result.
        for (int i = 0; i < modules.size() && level.getGameTime() % REFRESH == 0; i++) {
            int before = modules.get(i).snapshotVersion();
            modules.get(i).refresh(level);
            if (modules.get(i).snapshotVersion() != before) {
                DisplayDataSender.broadcast(this, i);
            }
        }
    }

    /** Client: stores readings for module index if the layout still matches. */
    public void applyReadings(long layout, int index, int snapshotVersion, CompoundTag readings) {
        // The index bound guards against a local list shorter than the sender's.
        if (layout == layoutVersion && index < modules.size()) {
            modules.get(index).applyReadings(snapshotVersion, readings);
        }
    }

    /** Client: mask of the observed modules without readings, at most once per 40 ticks. */
    public int requestReadings(Player player) {
        int missing = 0;
        // Before nextRequest the loop never runs and 0 is returned. The squared distance to the
        // block centre is compared with range squared, and receivedSnapshotVersion < 0 means
        // nothing has arrived yet.
        for (int i = 0; i < modules.size() && level.getGameTime() >= nextRequest; i++) {
            int range = modules.get(i).type().observationDistance();
            if (modules.get(i).receivedSnapshotVersion() < 0 && player.distanceToSqr(Vec3.atCenterOf(worldPosition)) <= range * range) {
                missing |= 1 << i;
            }
        }
        // Only a non-empty mask starts the 40-tick wait: at time 100 with module 0 missing, 1 is
        // returned and calls before 140 return 0.
        nextRequest = missing != 0 ? level.getGameTime() + 40 : nextRequest;
        return missing;
    }

    /** Modules (id, corner, stack) and the layout version; the same tag is the client data. */
    @Override
    protected void saveInfo(CompoundTag tag, HolderLookup.Provider provider) {
        // Writes into the tag's "Info" compound, which loadInfo reads back.
        ListTag list = new ListTag();
        for (InstalledModule module : modules) {
            CompoundTag entry = new CompoundTag();
            entry.store("Id", UUIDUtil.CODEC, module.id());
            entry.putInt("X", module.x());
            entry.putInt("Y", module.y());
            entry.store("Stack", ItemStack.CODEC, provider.createSerializationContext(NbtOps.INSTANCE), module.stack());
            list.add(entry);
        }
        getOrCreateInfo(tag).put("Modules", list);
        getOrCreateInfo(tag).putLong("Layout", layoutVersion);
    }

    @Override
    protected void loadInfo(CompoundTag tag, HolderLookup.Provider provider) {
        // Clearing first makes a client resync replace the list rather than append to it.
        ListTag list = tag.getCompoundOrEmpty("Info").getListOrEmpty("Modules");
        modules.clear();
        // At most 32 entries load. Entries whose stack fails to decode or is not a module item are
        // skipped, which shifts later indices. A missing id gets a fresh random UUID and a missing
        // corner becomes 0,0.
        for (int i = 0; i < list.size() && i < MAX_MODULES; i++) {
            CompoundTag entry = list.getCompoundOrEmpty(i);
            entry.read("Stack", ItemStack.CODEC, provider.createSerializationContext(NbtOps.INSTANCE))
                    .filter(stack -> stack.getItem() instanceof DisplayModuleItem).ifPresent(stack -> modules.add(new InstalledModule(
                    entry.read("Id", UUIDUtil.CODEC).orElseGet(UUID::randomUUID), stack, entry.getIntOr("X", 0), entry.getIntOr("Y", 0))));
        }
        // Absent version reads as 0.
        layoutVersion = tag.getCompoundOrEmpty("Info").getLongOr("Layout", 0);
    }

    /**
     * Client data is the same tag as saved data, so clients get the full list and layout version.
     */
    @Override
    public void saveClientDataToNBT(CompoundTag tag, HolderLookup.Provider provider) { saveInfo(tag, provider); }

    @Override
    public void loadClientDataFromNBT(CompoundTag tag, HolderLookup.Provider provider) { loadInfo(tag, provider); }
}
