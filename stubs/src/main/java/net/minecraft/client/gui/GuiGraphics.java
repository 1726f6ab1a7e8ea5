// Stand-in for Minecraft 1.20.1: GUI drawing into an image: fills, text, textures from the
// classpath (a missing one as a magenta and black square) and tooltips.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Paints fills, textures, text and tooltips straight into a Java2D image through one Graphics2D,
 * with no pose stack as in the game.
 */
public class GuiGraphics {
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) { g = image.createGraphics(); }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        BufferedImage img = load(texture);
        double sx = img.getWidth() / (double) texW;
        double sy = img.getHeight() / (double) texH;
        g.drawImage(img, x, y, x + w, y + h, (int) (u * sx), (int) (v * sy), (int) ((u + w) * sx), (int) ((v + h) * sy), null);
    }

    private static BufferedImage load(ResourceLocation texture) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        BufferedImage missing = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 256; i++) missing.setRGB(i % 16, i / 16, (i % 16 < 8) == (i / 16 < 8) ? 0xFFF800F8 : 0xFF000000);
        return missing;
    }

    public int m_280056_(Font font, String text, int x, int y, int rgb, boolean shadow) {
        g.setFont(font.awt);
        if (shadow) {
            g.setColor(new Color((rgb & 0xFCFCFC) >> 2 | rgb & 0xFF000000, true));
            g.drawString(text, x + 1, y + 8);
        }
        // A colour with no alpha draws opaque, as in the game.
        g.setColor(new Color((rgb & 0xFC000000) == 0 ? rgb | 0xFF000000 : rgb, true));
        g.drawString(text, x, y + 7);
        return x + font.width(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int rgb, boolean shadow) {
        Integer styled = text.getStyle().colour();
        return m_280056_(font, text.getString(), x, y, styled == null ? rgb : 0xFF000000 | styled, shadow);
    }

    public void m_280137_(Font font, String text, int centreX, int y, int rgb) {
        m_280056_(font, text, centreX - font.width(text) / 2, y, rgb, true);
    }

    /**
     * A tooltip here is one dark box offset 12 right and 12 up from the cursor, with no border and
     * no shift to stay on screen, unlike the game's.
     */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        int w = 0;
        for (Component c : lines) w = Math.max(w, font.m_92852_(c));
        int left = x + 12;
        int top = y - 12;
        m_280509_(left - 3, top - 3, left + w + 3, top + lines.size() * 10 + 1, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) m_280614_(font, lines.get(i), left, top + i * 10, 0xFFFFFFFF, true);
    }
}
