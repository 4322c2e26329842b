// Small working replacement for mcjty.lib's IndexedStorage: a Fabric Storage by slot index.
package mcjty.lib.container;

import java.util.Iterator;
import java.util.stream.IntStream;
import net.fabricmc.fabric.api.transfer.v1.storage.*;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface IndexedStorage<T extends TransferVariant<?>> extends Storage<T> {
    int size();
    T getResource(int index);
    long getAmountAsLong(int index);
    long getCapacityAsLong(int index, T resource);
    boolean isValid(int index, T resource);
    long insert(int index, T resource, long maxAmount, TransactionContext transaction);
    long extract(int index, T resource, long maxAmount, TransactionContext transaction);
    @Override
    default long insert(T resource, long maxAmount, TransactionContext transaction) {
        long done = 0;
        for (int i = 0; i < size() && done < maxAmount; i++) done += insert(i, resource, maxAmount - done, transaction);
        return done;
    }
    @Override
    default long extract(T resource, long maxAmount, TransactionContext transaction) {
        long done = 0;
        for (int i = 0; i < size() && done < maxAmount; i++) done += extract(i, resource, maxAmount - done, transaction);
        return done;
    }
    @Override
    default Iterator<StorageView<T>> iterator() {
        return IntStream.range(0, size()).<StorageView<T>>mapToObj(i -> new StorageView<>() {
            @Override public long extract(T resource, long maxAmount, TransactionContext tx) { return IndexedStorage.this.extract(i, resource, maxAmount, tx); }
            @Override public boolean isResourceBlank() { return getResource().isBlank(); }
            @Override public T getResource() { return IndexedStorage.this.getResource(i); }
            @Override public long getAmount() { return getAmountAsLong(i); }
            @Override public long getCapacity() { return getCapacityAsLong(i, getResource()); }
        }).iterator();
    }
}
