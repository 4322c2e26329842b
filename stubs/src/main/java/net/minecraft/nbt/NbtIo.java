// Stand-in for Minecraft's NbtIo (gzip of the stand-in's binary tag form).
package net.minecraft.nbt;
import java.io.*;
import java.util.zip.*;
import net.minecraft.network.*;
public final class NbtIo {
    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(new FriendlyByteBuf().writeNbt(tag).toByteArray());
        // Leaves out open, unlike Minecraft, which closes it.
        gz.finish();
    }
    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        byte[] bytes = new GZIPInputStream(in).readNBytes((int) Math.min(Integer.MAX_VALUE - 8, accounter.quota() + 1));
        if (bytes.length > accounter.quota()) throw new IOException("Tried to read NBT tag that was too big; tried to allocate more than " + accounter.quota() + " bytes");
        CompoundTag tag = new FriendlyByteBuf(bytes).readNbt();
        if (tag == null) throw new IOException("Root tag must be a named compound tag");
        return tag;
    }
}
