/*
 * One module on a display: its stack, corner and latest readings. On the server, refresh asks the
 * type for a fresh sample, caches its encoding, and bumps snapshotVersion only when the result
 * differs. On the client, applyReadings replaces the snapshot and records the received version.
 * That version starts at -1, which is what makes requestReadings ask for it.
 */
package mcjty.ariente.display;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A module on a display: stack, top-left corner (owner's canvas units) and readings; received -1 = none yet. */
public class InstalledModule {
    private final UUID id;
    private final ItemStack stack;
    private int x;
    private int y;
    /**
     * Starts empty and is handed back to sample as the previous readings.
     */
    private CompoundTag snapshot = new CompoundTag();
    private int snapshotVersion;
    /**
     * Cached compressed form of snapshot; null until refresh changes it or encodedSnapshot fills
     * it.
     */
    private byte[] encoded;
    private int receivedSnapshotVersion = -1;

    public InstalledModule(UUID id, ItemStack stack, int x, int y) {
        this.id = id;
        this.stack = stack;
        this.x = x;
        this.y = y;
    }

    public UUID id() { return id; }
    public ItemStack stack() { return stack; }
    public DisplayModuleType type() { return ((DisplayModuleItem) stack.getItem()).type(); }
    public int x() { return x; }
    public int y() { return y; }
    public DisplayModuleType.Size size() { return type().size(stack); }
    public CompoundTag snapshot() { return snapshot; }
    public int snapshotVersion() { return snapshotVersion; }
    public int receivedSnapshotVersion() { return receivedSnapshotVersion; }

    void moveTo(int x, int y) { this.x = x; this.y = y; }

    /** Samples again; a different result becomes a new version. Oversized readings become a status. */
    public void refresh(Level level) {
        CompoundTag next = type().sample(level, stack, snapshot);
        byte[] bytes = DisplayDataCodec.encode(next);
        // Oversized readings are swapped for a status tag, re-encoded so the cached bytes match
        // the stored tag.
        if (bytes.length > DisplayDataCodec.MAX_BYTES) {
            next = new CompoundTag();
            next.putString("Status", "Too much data");
            bytes = DisplayDataCodec.encode(next);
        }
        // An equal result keeps the version and cache, so tickServer broadcasts nothing.
        if (next.equals(snapshot)) {
            return;
        }
        snapshot = next;
        encoded = bytes;
        snapshotVersion++;
    }

    public byte[] encodedSnapshot() {
        // Encoded lazily the first time it is needed.
        if (encoded == null) {
            encoded = DisplayDataCodec.encode(snapshot);
        }
        return encoded;
    }

    void applyReadings(int version, CompoundTag readings) { snapshot = readings; receivedSnapshotVersion = version; }
}
