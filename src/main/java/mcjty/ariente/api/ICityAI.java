/*
 * Contract that lets placed equipment ask a city AI for loot and for a storage key id.
 */
package mcjty.ariente.api;

/** A city that fills and keys the equipment placed in it. */
public interface ICityAI {

    void fillLoot(IStorageTile tile);

    String getStorageKeyId();
}
