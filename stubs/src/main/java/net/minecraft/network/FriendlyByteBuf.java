// Stand-in for Minecraft's FriendlyByteBuf (a real growable byte buffer, no netty).
package net.minecraft.network;
import java.nio.charset.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int r, w;
    public FriendlyByteBuf() {}
    public FriendlyByteBuf(byte[] bytes) { data = bytes.clone(); w = bytes.length; }
    public int readableBytes() { return w - r; }
    public byte[] toByteArray() { return Arrays.copyOfRange(data, r, w); }
    public FriendlyByteBuf writeByte(int v) { if (w == data.length) data = Arrays.copyOf(data, data.length * 2); data[w++] = (byte) v; return this; }
    public byte readByte() { if (r >= w) throw new IndexOutOfBoundsException("Buffer underflow"); return data[r++]; }
    public short readUnsignedByte() { return (short) (readByte() & 0xFF); }
    public FriendlyByteBuf writeBytes(byte[] bytes) { for (byte b : bytes) writeByte(b); return this; }
    public byte[] readBytes(int n) { if (n < 0 || n > readableBytes()) throw new IndexOutOfBoundsException("Buffer underflow"); r += n; return Arrays.copyOfRange(data, r - n, r); }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeShort(int v) { writeByte(v >> 8); return writeByte(v); }
    public short readShort() { return (short) ((readUnsignedByte() << 8) | readUnsignedByte()); }
    public FriendlyByteBuf writeInt(int v) { writeShort(v >> 16); return writeShort(v); }
    public int readInt() { return (readShort() << 16) | (readShort() & 0xFFFF); }
    public FriendlyByteBuf writeLong(long v) { writeInt((int) (v >> 32)); return writeInt((int) v); }
    public long readLong() { return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL); }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public FriendlyByteBuf writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }
    public FriendlyByteBuf writeVarLong(long v) { while ((v & ~0x7FL) != 0) { writeByte((int) (v & 0x7F) | 0x80); v >>>= 7; } return writeByte((int) v); }
    public long readVarLong() { long v = 0; int shift = 0; byte b; do { if (shift > 63) throw new RuntimeException("VarLong too big"); b = readByte(); v |= (long) (b & 0x7F) << shift; shift += 7; } while ((b & 0x80) != 0); return v; }
    public FriendlyByteBuf writeVarInt(int v) { return writeVarLong(v & 0xFFFFFFFFL); }
    public int readVarInt() { long v = readVarLong(); if (v >>> 32 != 0) throw new RuntimeException("VarInt too big"); return (int) v; }
    public FriendlyByteBuf writeByteArray(byte[] bytes) { writeVarInt(bytes.length); return writeBytes(bytes); }
    public byte[] readByteArray() { return readBytes(readVarInt()); }
    public byte[] readByteArray(int max) { int n = readVarInt(); if (n > max) throw new RuntimeException("ByteArray with size " + n + " is bigger than allowed " + max); return readBytes(n); }
    /**
     * Strings of any length are written and read here, unlike Minecraft, where writeUtf and
     * readUtf reject strings longer than 32767 characters.
     */
    public FriendlyByteBuf writeUtf(String s) { return writeByteArray(s.getBytes(StandardCharsets.UTF_8)); }
    public String readUtf() { return new String(readByteArray(), StandardCharsets.UTF_8); }
    public FriendlyByteBuf writeEnum(Enum<?> e) { return writeVarInt(e.ordinal()); }
    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { return writeLong(pos.asLong()); }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public FriendlyByteBuf writeUUID(UUID id) { writeLong(id.getMostSignificantBits()); return writeLong(id.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf writeIdentifier(Identifier id) { return writeUtf(id.toString()); }
    public Identifier readIdentifier() { return Identifier.parse(readUtf()); }
    /**
     * Null is marked with a leading boolean, and tags use this class's own type bytes. Minecraft
     * writes standard binary NBT instead, so the bytes produced here don't match its format.
     */
    public FriendlyByteBuf writeNbt(Tag tag) { writeBoolean(tag != null); if (tag != null) writeTag(tag); return this; }
    public CompoundTag readNbt() { return readBoolean() ? (CompoundTag) readTag() : null; }
    private void writeTag(Tag tag) {
        if (tag instanceof CompoundTag c) { writeByte(1); writeVarInt(c.size()); c.keySet().forEach(k -> { writeUtf(k); writeTag(c.get(k)); }); }
        else if (tag instanceof ListTag l) { writeByte(2); writeVarInt(l.size()); l.forEach(this::writeTag); }
        else if (tag instanceof StringTag s) { writeByte(3); writeUtf(s.value()); }
        else if (tag instanceof LongArrayTag a) { writeByte(9); writeVarInt(a.getAsLongArray().length); for (long v : a.getAsLongArray()) writeLong(v); }
        else { Number n = ((NumericTag) tag).box(); if (n instanceof Integer i) writeByte(4).writeInt(i); else if (n instanceof Long l) writeByte(5).writeLong(l); else if (n instanceof Byte x) writeByte(6).writeByte(x); else if (n instanceof Float f) writeByte(7).writeFloat(f); else writeByte(8).writeDouble(n.doubleValue()); }
    }
    private Tag readTag() {
        byte type = readByte();
        if (type == 1) { CompoundTag c = new CompoundTag(); int n = readVarInt(); for (int i = 0; i < n; i++) c.put(readUtf(), readTag()); return c; }
        if (type == 2) { ListTag l = new ListTag(); int n = readVarInt(); for (int i = 0; i < n; i++) l.add(readTag()); return l; }
        if (type == 3) return StringTag.valueOf(readUtf());
        if (type == 9) { long[] a = new long[readVarInt()]; for (int i = 0; i < a.length; i++) a[i] = readLong(); return new LongArrayTag(a); }
        return new NumericTag(type == 4 ? (Number) readInt() : type == 5 ? (Number) readLong() : type == 6 ? (Number) readByte() : type == 7 ? (Number) readFloat() : (Number) readDouble());
    }
    public <T> void writeCollection(Collection<T> values, BiConsumer<? super FriendlyByteBuf, T> writer) { writeVarInt(values.size()); values.forEach(v -> writer.accept(this, v)); }
    public <T> List<T> readList(Function<? super FriendlyByteBuf, T> reader) { int n = readVarInt(); List<T> r = new ArrayList<>(); for (int i = 0; i < n; i++) r.add(reader.apply(this)); return r; }
}
