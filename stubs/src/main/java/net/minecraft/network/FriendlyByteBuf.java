// Stand-in for Minecraft 1.20.1: a packet buffer; written by the encoder, then read back by the decoder.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private interface Io<T> { T run() throws IOException; }

    private static <T> T io(Io<T> op) {
        try {
            return op.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Switches from writing to reading what was written. */
    public FriendlyByteBuf flip() {
        in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return this;
    }

    /**
     * Writes the ordinal as a fixed four-byte int; the game writes it as a VarInt.
     */
    public void m_130068_(Enum<?> e) { io(() -> { out.writeInt(e.ordinal()); return null; }); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[io(in::readInt)]; }
    public void writeBoolean(boolean b) { io(() -> { out.writeBoolean(b); return null; }); }
    public boolean readBoolean() { return io(in::readBoolean); }
    /**
     * Writes only the compound's body, without the leading type byte and empty name that the game
     * writes first.
     */
    public void m_130079_(CompoundTag tag) { io(() -> { tag.write(out); return null; }); }
    public CompoundTag m_130260_() { return (CompoundTag) io(() -> Tag.read((byte) 10, in)); }
}
