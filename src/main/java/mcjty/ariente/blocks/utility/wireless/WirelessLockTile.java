/*
 * Runs a keyless area lock on the server: each use of the block flips the locked flag and passes
 * the ranges and the new state to AreaLocks with a null key. Like LockTile, it registers with
 * AreaLocks on load and leaves it on real removal. It stores its ranges and state in the Info tag,
 * here without any key.
 */
package mcjty.ariente.blocks.utility.wireless;

import mcjty.ariente.blocks.ArienteBlockEntity;
import mcjty.ariente.security.AreaLocks;
import mcjty.ariente.setup.Registration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Keyless area lock controller: a click toggles the lock of the keyless targets in range. */
public class WirelessLockTile extends ArienteBlockEntity {

    private int horizontalRange = 8;
    private int verticalRange = 4;
    private boolean locked;

    public WirelessLockTile(BlockPos pos, BlockState state) {
        super(Registration.WIRELESS_LOCK_TILE.get(), pos, state);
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

    @Override
    public InteractionResult onBlockActivated(BlockState state, Player player, InteractionHand hand, BlockHitResult hit) {
        // The flag flips on the server only; the client still returns SUCCESS, so the use counts
        // as handled on both sides.
        if (!level.isClientSide()) {
            locked = !locked;
            setChanged();
            // The null key marks this controller as having no key, the case
            // ILockTarget.canBeControlledBy receives as null.
            AreaLocks.update(this, horizontalRange, verticalRange, locked, null);
        }
        return InteractionResult.SUCCESS;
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
    }

    @Override
    protected void loadInfo(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag info = tag.getCompoundOrEmpty("Info");
        // Missing entries fall back to the field initialisers: 8 horizontal, 4 vertical and
        // unlocked.
        horizontalRange = info.getIntOr("horizontal", 8);
        verticalRange = info.getIntOr("vertical", 4);
        locked = info.getBooleanOr("locked", false);
    }
}
