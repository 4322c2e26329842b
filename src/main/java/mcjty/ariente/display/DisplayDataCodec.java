/*
 * Turns snapshot tags into compressed NBT bytes and back, rethrowing IO failures unchecked.
 * MAX_BYTES is the encoded-size limit that InstalledModule.refresh checks.
 */
package mcjty.ariente.display;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;

/** Wire form of a module snapshot: compressed NBT (never empty). */
public final class DisplayDataCodec {
    public static final int MAX_BYTES = 2097152;

    private DisplayDataCodec() {}

    public static byte[] encode(CompoundTag tag) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            NbtIo.writeCompressed(tag, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public static CompoundTag decode(byte[] bytes) {
        try {
            // The accounter allows 16 * 2097152 = 33554432 bytes while reading; a larger tag makes
            // the read fail.
            return NbtIo.readCompressed(new ByteArrayInputStream(bytes), NbtAccounter.create(16L * MAX_BYTES));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
