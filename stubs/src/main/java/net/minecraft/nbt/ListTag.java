// Stand-in for Minecraft 1.20.1: a list tag of one element type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Accepts elements of mixed types; the game's ListTag refuses an element unlike its element type.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public byte elementType() { return isEmpty() ? 0 : get(0).id(); }

    @Override
    public byte id() { return 9; }

    @Override
    public String m_7916_() { return toString(); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(size());
        for (Tag t : this) t.write(out);
    }

    static ListTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        ListTag list = new ListTag();
        for (int n = in.readInt(); n > 0; n--) list.add(Tag.read(type, in));
        return list;
    }
}
