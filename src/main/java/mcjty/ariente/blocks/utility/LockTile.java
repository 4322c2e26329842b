/*
 * Runs a key card area lock on the server. The first key card that carries any security tag fixes
 * the key. After that, each card that holds the key flips the locked flag and passes the ranges,
 * state and key to AreaLocks, and each card plays an ok or error buzz. The tile tells AreaLocks
 * when it loads and when its block is really removed. The ranges, state and key persist in the
 * block entity's Info tag.
 */
package mcjty.ariente.blocks.utility;

import mcjty.ariente.blocks.ArienteBlockEntity;
import mcjty.ariente.items.KeyCardItem;
import mcjty.ariente.security.AreaLocks;
import mcjty.ariente.security.IKeyCardSlot;
import mcjty.ariente.setup.Registration;
import mcjty.ariente.sounds.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Area lock controller keyed to a key card: the first card used on it gives its key, and every
 * card holding that key toggles the lock of the key's targets in range.
 */
public class LockTile extends ArienteBlockEntity implements IKeyCardSlot {

    private int horizontalRange = 8;
    private int verticalRange = 4;
    private boolean locked;
    private String keyId;

    public LockTile(BlockPos pos, BlockState state) {
        super(Registration.LOCK_TILE.get(), pos, state);
    }

    public int getHorizontalRange() {
        return horizontalRange;
    }

    public int getVerticalRange() {
        return verticalRange;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getKeyId() {
        return keyId;
    }

    @Override
    public void acceptKeyCard(ItemStack stack) {
        // Key card handling runs on the server only, so the key, the state and the sound change
        // once rather than on both sides.
        if (level.isClientSide()) {
            return;
        }
        var tags = KeyCardItem.getSecurityTags(stack);
        if (keyId == null && !tags.isEmpty()) {
            // Sorting makes the chosen key independent of tag order: a card tagged "red" and
            // "blue" keys the tile to "blue".
            keyId = tags.stream().sorted().findFirst().get();
        }
        boolean accepted = tags.contains(keyId);
        level.playSound(null, worldPosition, accepted ? ModSounds.buzzOk.get() : ModSounds.buzzError.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
        if (accepted) {
            locked = !locked;
            // Marks the block entity dirty so the toggled state gets saved.
            setChanged();
            AreaLocks.update(this, horizontalRange, verticalRange, locked, keyId);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        AreaLocks.loaded(this);
    }

    // Called only when the block is really removed, not when its chunk unloads.
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        super.preRemoveSideEffects(pos, state);
        AreaLocks.remove(this);
    }

    @Override
    protected void saveInfo(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag info = getOrCreateInfo(tag);
        info.putInt("horizontal", horizontalRange);
        info.putInt("vertical", verticalRange);
        info.putBoolean("locked", locked);
        // No entry is written while no key is set, and loadInfo reads that absence back as null.
        if (keyId != null) {
            info.putString("keyId", keyId);
        }
    }

    @Override
    protected void loadInfo(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag info = tag.getCompoundOrEmpty("Info");
        // The defaults equal the field initialisers, so a tag without these entries gives ranges
        // of 8 and 4.
        horizontalRange = info.getIntOr("horizontal", 8);
        verticalRange = info.getIntOr("vertical", 4);
        locked = info.getBooleanOr("locked", false);
        keyId = info.contains("keyId") ? info.getStringOr("keyId", "") : null;
    }
}
