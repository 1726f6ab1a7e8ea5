// Stand-in for Minecraft 1.20.1: text colour, bold and italic.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer colour, boolean bold, boolean italic) {
    public static final Style EMPTY = new Style(null, false, false);

    public Style m_178520_(int rgb) { return new Style(rgb, bold, italic); }
    public Style m_131136_(boolean b) { return new Style(colour, b, italic); }
    public Style m_131155_(boolean i) { return new Style(colour, bold, i); }

    public Style apply(ChatFormatting f) {
        if (f == ChatFormatting.BOLD) return m_131136_(true);
        if (f == ChatFormatting.ITALIC) return m_131155_(true);
        // RESET keeps bold and italic here.
        return new Style(f.colour, bold, italic);
    }
}
