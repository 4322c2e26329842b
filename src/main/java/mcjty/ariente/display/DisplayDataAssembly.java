/*
 * Gathers fragments of one snapshot version into a buffer sized by the first packet's total. Each
 * 32768-byte slot that arrives is marked, and accept returns the buffer once enough slots are
 * marked. expired lets the caller drop an assembly older than 200 ticks.
 */
package mcjty.ariente.display;

import java.util.BitSet;

/** Client-side reassembly of one snapshot from 32768-byte fragments; strays and repeats are ignored. */
public class DisplayDataAssembly {
    private static final int TIMEOUT = 200;
    private final int version;
    private final byte[] data;
    private final BitSet received = new BitSet();
    private final long started;

    public DisplayDataAssembly(PacketDisplayData first, long gameTime) {
        version = first.snapshotVersion();
        data = new byte[first.totalBytes()];
        started = gameTime;
    }

    public int version() { return version; }

    public int size() { return data.length; }

    /** Returns the whole snapshot once its last missing fragment arrives, else null. */
    public byte[] accept(PacketDisplayData packet) {
        // Fragments of another version or total size are ignored.
        if (packet.snapshotVersion() != version || packet.totalBytes() != data.length) {
            return null;
        }
        System.arraycopy(packet.data(), 0, data, packet.offset(), packet.data().length);
        received.set(packet.offset() / 32768);
        // Repeats set the same bit and never count twice. For example, 70000 bytes need three
        // slots, and 3 * 32768 = 98304 >= 70000. The long cast keeps the product from overflowing.
        return (long) received.cardinality() * 32768 >= data.length ? data : null;
    }

    public boolean expired(long gameTime) { return gameTime - started > TIMEOUT; }
}
