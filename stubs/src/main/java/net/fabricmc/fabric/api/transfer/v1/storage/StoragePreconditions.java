// Stand-in for Fabric's StoragePreconditions.
package net.fabricmc.fabric.api.transfer.v1.storage;

public final class StoragePreconditions {
    public static void notBlankNotNegative(TransferVariant<?> variant, long amount) {
        if (variant.isBlank()) throw new IllegalArgumentException("Transferred resource may not be blank");
        if (amount < 0) throw new IllegalArgumentException("Transferred amount may not be negative, but it is: " + amount);
    }
}
