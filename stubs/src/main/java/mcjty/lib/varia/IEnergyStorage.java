// Small working replacement for mcjty.lib's IEnergyStorage.
package mcjty.lib.varia;

public interface IEnergyStorage {
    long getEnergyStored();
    long getMaxEnergyStored();
}
