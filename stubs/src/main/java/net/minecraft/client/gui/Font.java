// Stand-in for Minecraft 1.20.1: the GUI font, a Java2D font whose widths it reports.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class Font {
    public final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);

    public int width(String s) { return metrics.stringWidth(s); }
    public int m_92852_(Component c) { return width(c.getString()); }
}
