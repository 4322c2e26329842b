// Stand-in for team.reborn.energy's EnergyStorage: an energy store found per block side through SIDED.
package team.reborn.energy.api;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

/**
 * Lacks the library's ITEM lookup and supportsInsertion and supportsExtraction defaults.
 */
public interface EnergyStorage {
    BlockApiLookup<EnergyStorage, Direction> SIDED = BlockApiLookup.get(Identifier.fromNamespaceAndPath("team_reborn_energy", "sided_energy"), EnergyStorage.class, Direction.class);

    long getAmount();

    long getCapacity();

    long insert(long maxAmount, TransactionContext transaction);

    long extract(long maxAmount, TransactionContext transaction);
}
