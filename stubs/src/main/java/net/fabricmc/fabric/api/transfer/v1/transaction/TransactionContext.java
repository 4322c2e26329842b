// Stand-in for Fabric's TransactionContext.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    int nestingDepth();
    TransactionContext getOpenTransaction(int depth);
    void addCloseCallback(CloseCallback callback);
    void addOuterCloseCallback(Runnable callback);
    interface CloseCallback { void onClose(TransactionContext transaction, Result result); }
    enum Result { ABORTED, COMMITTED; public boolean wasAborted() { return this == ABORTED; } }
}
