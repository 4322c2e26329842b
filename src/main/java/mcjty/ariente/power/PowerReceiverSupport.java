/*
 * Finds the energy storages reachable from a machine by a breadth-first walk over cable blocks. It
 * then draws the requested amount from them inside one Fabric transaction, which is committed only
 * when doIt is set.
 */
package mcjty.ariente.power;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import mcjty.ariente.cables.GenericCableBlock;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import team.reborn.energy.api.EnergyStorage;

/** Draws machine power from energy storages next to the machine or reached through connected cables. */
public final class PowerReceiverSupport {

    private PowerReceiverSupport() {
    }

    /**
     * Returns whether amount is available; with doIt it is also drawn (all or nothing), taking
     * from the storages in the order they are found.
     */
    public static boolean consumePower(Level level, BlockPos pos, long amount, boolean doIt) {
        // An ordered set: storages keep the order in which they were found, and one reached from
        // several cables is asked only once.
        Set<EnergyStorage> storages = new LinkedHashSet<>();
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> todo = new ArrayDeque<>();
        // The machine counts as visited, so it is never queried as a storage next to its own
        // cables.
        visited.add(pos);
        todo.add(pos);
        while (!todo.isEmpty()) {
            BlockPos current = todo.poll();
            for (Direction direction : Direction.values()) {
                BlockPos next = current.relative(direction);
                if (level.getBlockState(next).getBlock() instanceof GenericCableBlock) {
                    if (visited.add(next)) {
                        todo.add(next);
                    }
                } else if (!visited.contains(next)) {
                    // Queried on the face that touches current.
                    EnergyStorage storage = EnergyStorage.SIDED.find(level, next, direction.getOpposite());
                    if (storage != null) {
                        storages.add(storage);
                    }
                }
            }
        }
        // Closing without commit rolls every extraction back. A check without doIt, or a short
        // supply, therefore leaves the storages untouched. openOuter throws when a transaction is
        // already open on this thread.
        try (Transaction transaction = Transaction.openOuter()) {
            long drawn = 0;
            for (EnergyStorage storage : storages) {
                // Asks only for the rest: for an amount of 100, if the first storage gives 60, the
                // next is asked for 40.
                drawn += storage.extract(amount - drawn, transaction);
                if (drawn >= amount) {
                    break;
                }
            }
            // An amount of 0 is always available, even with no storages found.
            if (drawn < amount) {
                return false;
            }
            if (doIt) {
                transaction.commit();
            }
            return true;
        }
    }
}
