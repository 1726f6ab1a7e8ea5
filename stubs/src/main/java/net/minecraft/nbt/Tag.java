// Stand-in for Minecraft 1.20.1: a named binary tag, written and read in the game's NBT layout.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte id();
    String m_7916_();
    void write(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> new NumericTag((byte) 1, in.readByte());
            case 3 -> new NumericTag((byte) 3, in.readInt());
            case 5 -> new NumericTag((byte) 5, in.readFloat());
            case 8 -> StringTag.m_129297_(in.readUTF());
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            // Reads only byte, int, float, string, list and compound tags; the game also reads
            // short, long, double and array tags.
            default -> throw new IOException("unknown tag type " + id);
        };
    }
}

/** Byte (1), int (3) and float (5) tags. */
record NumericTag(byte id, Number value) implements Tag {
    @Override
    public String m_7916_() { return value.toString(); }

    @Override
    public void write(DataOutput out) throws IOException {
        if (id == 1) out.writeByte(value.byteValue());
        else if (id == 3) out.writeInt(value.intValue());
        else out.writeFloat(value.floatValue());
    }

    @Override
    public String toString() { return value + (id == 1 ? "b" : id == 5 ? "f" : ""); }
}
