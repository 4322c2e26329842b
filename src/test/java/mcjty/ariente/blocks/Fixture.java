/*
 * A shared harness for the block tests: the static block boots the mod once per JVM and installs
 * an energy fallback that serves Battery objects by level and position. Each Fixture builds its
 * own server, overworld level and player. place() puts a block's default state and hands back its
 * block entity, battery() plants a storage, and tick() drives the server.
 */
package mcjty.ariente.blocks;

import java.util.*;
import java.util.function.Supplier;

import mcjty.ariente.TestMod;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import team.reborn.energy.api.EnergyStorage;

/** A started mod, one server level, a player at the origin, and batteries by position. */
final class Fixture {
    /**
     * Keyed by List.of(level, pos), so a battery belongs to one level and one position; the map is
     * static and entries are never removed.
     */
    private static final Map<List<Object>, Battery> BATTERIES = new HashMap<>();

    static {
        TestMod.boot();
        // The fallback answers for any block with no other energy provider; HashMap.get gives null
        // where no battery was planted.
        EnergyStorage.SIDED.registerFallback((level, pos, state, be, side) -> BATTERIES.get(List.of(level, pos)));
    }

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
    final ServerPlayer player = new ServerPlayer(level, "tester");

    Fixture() {
        // Adds the player to the level so it exists in the world the tests act on.
        level.addFreshEntity(player);
    }

    @SuppressWarnings("unchecked")
    <T> T place(Supplier<? extends Block> block, BlockPos pos) {
        level.setBlock(pos, block.get().defaultBlockState(), 3);
        return (T) level.getBlockEntity(pos);
    }

    /**
     * Putting a battery where one already exists replaces it, which lets a test refill a position
     * with a new amount.
     */
    Battery battery(BlockPos pos, long amount) {
        Battery battery = new Battery();
        battery.amount = amount;
        BATTERIES.put(List.of(level, pos), battery);
        return battery;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /**
     * An extract-only storage with unlimited capacity; insert always accepts nothing.
     */
    static final class Battery extends SnapshotParticipant<Long> implements EnergyStorage {
        long amount;

        public long getAmount() { return amount; }
        public long getCapacity() { return Long.MAX_VALUE; }
        public long insert(long max, TransactionContext tx) { return 0; }
        public long extract(long max, TransactionContext tx) {
            // Recording a snapshot before changing the amount lets an aborted transaction restore
            // it through readSnapshot.
            updateSnapshots(tx);
            // Takes what is available: asked for 60 with 30 stored, it returns 30 and leaves 0.
            long taken = Math.min(max, amount);
            amount -= taken;
            return taken;
        }
        protected Long createSnapshot() { return amount; }
        protected void readSnapshot(Long snapshot) { amount = snapshot; }
    }
}
