// Stand-in for Fabric's Transaction: nested, rollback via close callbacks.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.*;

public final class Transaction implements TransactionContext, AutoCloseable {
    private final Transaction parent;
    private final List<CloseCallback> callbacks = new ArrayList<>();
    private final List<Runnable> outerCallbacks = new ArrayList<>();
    private boolean open = true;
    private Transaction(Transaction parent) { this.parent = parent; }
    /**
     * Opens a new outer transaction even while another is open, where Fabric API throws.
     */
    public static Transaction openOuter() { return new Transaction(null); }
    @Override public int nestingDepth() { return parent == null ? 0 : parent.nestingDepth() + 1; }
    @Override public TransactionContext getOpenTransaction(int depth) { return depth == nestingDepth() ? this : parent.getOpenTransaction(depth); }
    @Override public void addCloseCallback(CloseCallback callback) { callbacks.add(callback); }
    @Override public void addOuterCloseCallback(Runnable callback) { if (parent == null) outerCallbacks.add(callback); else parent.addOuterCloseCallback(callback); }
    public void commit() { close(Result.COMMITTED); }
    public void abort() { close(Result.ABORTED); }
    @Override public void close() { if (open) abort(); }
    private void close(Result result) {
        if (!open) throw new IllegalStateException("Transaction already closed");
        open = false;
        for (int i = callbacks.size() - 1; i >= 0; i--) callbacks.get(i).onClose(this, result);
        if (parent == null) outerCallbacks.forEach(Runnable::run);
    }
}
