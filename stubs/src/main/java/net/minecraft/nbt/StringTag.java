// Stand-in for Minecraft 1.20.1: a string tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    public static StringTag m_129297_(String s) { return new StringTag(s); }

    @Override
    public byte id() { return 8; }

    @Override
    public String m_7916_() { return value; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeUTF(value); }

    /**
     * Adds no escaping, unlike the game's quoted form.
     */
    @Override
    public String toString() { return '"' + value + '"'; }
}
