// Stand-in for Minecraft 1.20.1: the chat colours and formats the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA), DARK_GRAY(0x555555), AQUA(0x55FFFF), YELLOW(0xFFFF55), BOLD(null), ITALIC(null);

    public final Integer colour;

    ChatFormatting(Integer colour) { this.colour = colour; }
}
