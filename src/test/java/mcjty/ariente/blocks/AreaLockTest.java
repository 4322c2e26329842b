/*
 * Checks area locking from two kinds of controller, each test on a fresh Fixture. The key-card
 * test places a lock and two cubes that share one key at different distances, then fires the real
 * block-use event twice to lock and release. The wireless test points the world path at a temp
 * directory first, so the lock data file it reads and moves lands somewhere disposable. Both go
 * through cube() to place keyed or keyless storage cubes.
 */
package mcjty.ariente.blocks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;

import mcjty.ariente.blocks.storagecube.StorageCubeTile;
import mcjty.ariente.blocks.utility.LockTile;
import mcjty.ariente.blocks.utility.wireless.WirelessLockTile;
import mcjty.ariente.items.ItemData;
import mcjty.ariente.setup.Registration;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

/** Lock controllers lock the cubes in range that they may control, and release them. */
class AreaLockTest {
    /**
     * The lock sits one block up; useCard aims at its centre from above, so both must use this
     * constant.
     */
    static final BlockPos LOCK = new BlockPos(0, 1, 0);

    /**
     * A null key gives a keyless cube, which only the wireless lock is expected to control.
     */
    static StorageCubeTile cube(Fixture f, BlockPos pos, String key) {
        StorageCubeTile cube = f.place(Registration.HOLO_STORAGE, pos);
        cube.setKeyId(key);
        return cube;
    }

    static void useCard(Fixture f) {
        // Fires the Fabric use-block event as a main-hand click on the lock's top face, so the
        // whole listener chain runs with the card in hand rather than a tile method being called
        // directly.
        UseBlockCallback.EVENT.invoker().interact(f.player, f.level, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(LOCK), Direction.UP, LOCK, false));
    }

    @Test
    void keyCardLockLocksCubesInRangeOnly() {
        Fixture f = new Fixture();
        LockTile lock = f.place(Registration.LOCK, LOCK);
        // Both cubes carry key "k", so distance (3 blocks against 20) is the only thing that
        // separates them.
        StorageCubeTile near = cube(f, new BlockPos(3, 0, 0), "k");
        StorageCubeTile far = cube(f, new BlockPos(20, 0, 0), "k");
        ItemStack card = new ItemStack(Registration.KEY_CARD.get());
        // The card's "security" tag is a list of key strings; here it holds the single key "k".
        ItemData.update(card, tag -> {
            ListTag list = new ListTag();
            list.add(StringTag.valueOf("k"));
            tag.put("security", list);
        });
        f.player.setItemInHand(InteractionHand.MAIN_HAND, card);

        useCard(f);
        assertEquals("k", lock.getKeyId());
        assertTrue(near.isLocked());
        assertFalse(far.isLocked());
        // A second use with the same card toggles the lock off, which releases the near cube.
        useCard(f);
        assertFalse(near.isLocked());
    }

    @Test
    void wirelessLockControlsKeylessCubesUntilRemoved() throws Exception {
        Fixture f = new Fixture();
        // An empty file at the old location data/ariente_area_locks.dat must be moved to
        // data/minecraft/ once the lock first needs its saved data.
        Path data = (f.server.worldPath = Files.createTempDirectory("world")).resolve("data");
        Files.createDirectories(data);
        Files.writeString(data.resolve("ariente_area_locks.dat"), "");
        StorageCubeTile keyless = cube(f, new BlockPos(0, 0, 5), null);
        StorageCubeTile keyed = cube(f, new BlockPos(1, 0, 5), "k");
        BlockPos pos = new BlockPos(0, 2, 5);
        WirelessLockTile wireless = f.place(Registration.WIRELESS_LOCK, pos);

        // Activation passes a null hit result, so the wireless lock must not depend on where it
        // was clicked.
        wireless.onBlockActivated(wireless.getBlockState(), f.player, InteractionHand.MAIN_HAND, null);
        assertTrue(keyless.isLocked());
        assertFalse(keyed.isLocked());
        assertTrue(Files.exists(data.resolve("minecraft/ariente_area_locks.dat")), "legacy data moved");
        // Only removing the block, with no further click, must release the keyless cube.
        f.level.removeBlock(pos, false);
        assertFalse(keyless.isLocked());
    }
}
