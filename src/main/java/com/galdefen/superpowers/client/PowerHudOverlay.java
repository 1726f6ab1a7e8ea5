/*
 * Draws the powers HUD near the bottom-left corner from the ClientPowerCache mirror. It draws a
 * square tile for the active slot, holding its icon, a top-down cooldown shade and the seconds
 * left, then a label to the right with the activate key and the power's name, then an energy bar
 * with a numeric readout below the label. Nothing is drawn while f_92062_ is set, while f_91074_
 * is null, or while no power is unlocked. Every position is derived from screenH, so the block
 * stays anchored to the bottom edge at any window size. ClientEvents registers the single INSTANCE
 * under "power_hud".
 */
package com.galdefen.superpowers.client;

import com.galdefen.superpowers.Superpowers;
import com.galdefen.superpowers.power.PlayerPowers;
import com.galdefen.superpowers.power.Power;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Bottom-left HUD overlay: a power icon + the active-power name + an energy bar.
 */
public final class PowerHudOverlay implements IGuiOverlay {
    public static final PowerHudOverlay INSTANCE = new PowerHudOverlay();

    public static final ResourceLocation ID = new ResourceLocation(Superpowers.MODID, "power_hud");

    /**
     * Layout sizes in GUI pixels; PAD_Y is the gap between the screen bottom and the tile's lower
     * edge.
     */
    private static final int TILE_SIZE = 28;
    private static final int BAR_WIDTH  = 100;
    private static final int BAR_HEIGHT = 6;
    private static final int PAD_X      = 8;
    private static final int PAD_Y      = 36;

    /**
     * Colours are ARGB; the 0xCC alpha leaves the backgrounds partly transparent.
     */
    private static final int COLOUR_BAR_BG     = 0xCC151A20;
    private static final int COLOUR_BAR_BORDER = 0xFF3A4256;
    private static final int COLOUR_BAR_FILL   = 0xFF49E0F2;
    private static final int COLOUR_BAR_GLOW   = 0xFFB7F4FF;
    private static final int COLOUR_TILE_BG    = 0xCC151A20;
    private static final int COLOUR_TILE_BORDER = 0xFF49E0F2;
    private static final int COLOUR_TILE_BORDER_OFF = 0xFF3A4256;
    private static final int COLOUR_COOLDOWN   = 0xB0000000;

    private PowerHudOverlay() {}

    @Override
    public void render(ForgeGui gui, GuiGraphics g, float partial, int screenW, int screenH) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_) return;            // hide F1
        if (mc.f_91074_ == null) return;

        PlayerPowers powers = ClientPowerCache.get();
        if (powers.unlocked().isEmpty()) return;     // hide when no powers

        int x = PAD_X;
        // With screenH 240 the tile top is 240 - 36 - 28 = 176, so the tile spans rows 176 to 204.
        int y = screenH - PAD_Y - TILE_SIZE;

        // ── Icon tile ──
        Power slot = powers.activeSlot();
        // With no active slot the border is dimmed, and the icon, cooldown and key label are
        // skipped in favour of a grey placeholder text.
        boolean hasSlot = slot != null;
        g.m_280509_(x, y, x + TILE_SIZE, y + TILE_SIZE, COLOUR_TILE_BG);
        drawBorder(g, x, y, TILE_SIZE, TILE_SIZE, hasSlot ? COLOUR_TILE_BORDER : COLOUR_TILE_BORDER_OFF);

        if (hasSlot) {
            ResourceLocation icon = slot.icon();
            // The icon is a 24x24 texture drawn at TILE_SIZE - 4 = 24 pixels, inset 2 pixels; if
            // that call throws, a square in the category colour, made opaque by OR-ing 0xFF000000,
            // is drawn instead.
            try {
                g.m_280163_(icon, x + 2, y + 2, 0f, 0f, TILE_SIZE - 4, TILE_SIZE - 4, 24, 24);
            } catch (Exception ignored) {
                g.m_280509_(x + 4, y + 4, x + TILE_SIZE - 4, y + TILE_SIZE - 4, 0xFF000000 | slot.category.colour);
            }
            int cd = powers.cooldown(slot);
            if (cd > 0) {
                // Clamped to at least 1 so a power with zero cooldown ticks cannot cause a
                // division by zero.
                int max = Math.max(slot.cooldownTicks(), 1);
                // Shade height is proportional to the time remaining, rounded up: cd 50 with max
                // 100 gives ceil(24 * 0.5) = 12 pixels, from the top of the icon downward.
                int filled = (int) Math.ceil((TILE_SIZE - 4) * ((float) cd / max));
                g.m_280509_(x + 2, y + 2, x + TILE_SIZE - 2, y + 2 + filled, COLOUR_COOLDOWN);
                // Ticks are turned into seconds at 20 per second and rounded to a whole number: cd
                // 45 gives 2.25, shown as "2".
                String s = String.format("%.0f", cd / 20.0);
                g.m_280137_(mc.f_91062_, s, x + TILE_SIZE / 2, y + TILE_SIZE / 2 - 4, 0xFFFFFFFF);
            }
        }

        // ── Active power name ──
        int labelX = x + TILE_SIZE + 6;
        int labelY = y + 2;
        if (hasSlot) {
            // The bracketed key comes from the ACTIVATE mapping at draw time, so rebinding the key
            // changes the label immediately.
            Component label = Component.m_237113_("[")
                    .m_7220_(KeyBindings.ACTIVATE.m_90863_())
                    .m_130946_("] ")
                    .m_7220_(slot.displayName());
            g.m_280614_(mc.f_91062_, label, labelX, labelY, 0xFF000000 | slot.category.colour, true);
        } else {
            g.m_280614_(mc.f_91062_, Component.m_237115_("superpowers.hud.no_power"), labelX, labelY, 0xFFAAAAAA, true);
        }

        // ── Energy bar ──
        int barX = labelX;
        int barY = labelY + 11;
        // Clamped to 0..1 so negative or excess energy cannot draw outside the bar: energy 37.5 of
        // 100 gives 0.375.
        float pct = Math.max(0f, Math.min(1f, powers.energy() / powers.maxEnergy()));
        // Truncated toward zero: 100 * 0.375 gives a 37-pixel fill.
        int fillWidth = (int) (BAR_WIDTH * pct);
        // Drawing order matters: the border rectangle is one pixel larger on every side and is
        // then covered by the background, leaving a 1-pixel frame, and the fill and glow are
        // painted over both.
        g.m_280509_(barX - 1, barY - 1, barX + BAR_WIDTH + 1, barY + BAR_HEIGHT + 1, COLOUR_BAR_BORDER);
        g.m_280509_(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, COLOUR_BAR_BG);
        g.m_280509_(barX, barY, barX + fillWidth, barY + BAR_HEIGHT, COLOUR_BAR_FILL);
        // The 1-pixel highlight along the top of the fill is skipped for empty or near-empty bars.
        if (fillWidth > 1) {
            g.m_280509_(barX, barY, barX + fillWidth, barY + 1, COLOUR_BAR_GLOW);
        }

        // Energy number
        String e = String.format("%.0f / %d", powers.energy(), powers.maxEnergy());
        g.m_280056_(mc.f_91062_, e, barX + BAR_WIDTH + 4, barY - 2, 0xFFCCDDEE, true);
    }

    /**
     * Draws four 1-pixel strips (top, bottom, left, right) inside the w by h box, so the border
     * never extends past the tile's own bounds.
     */
    private static void drawBorder(GuiGraphics g, int x, int y, int w, int h, int colour) {
        g.m_280509_(x, y, x + w, y + 1, colour);
        g.m_280509_(x, y + h - 1, x + w, y + h, colour);
        g.m_280509_(x, y, x + 1, y + h, colour);
        g.m_280509_(x + w - 1, y, x + w, y + h, colour);
    }
}
