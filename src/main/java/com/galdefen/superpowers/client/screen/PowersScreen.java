/*
 * Draws a full-window powers menu from the client-side power snapshot and turns clicks on it into
 * server packets. Each draw pass re-reads ClientPowerCache.get(). It lays out a header with the
 * energy bar and the equipped slot, a column of category buttons, and a wrapping grid of cards for
 * the selected category. It also records the card under the pointer for the tooltip. The click
 * handler recomputes the same geometry, so offsets in both places must change together. Clicking a
 * category only changes the local selection; clicking an unlocked card sends a packet, and the
 * screen never edits the power state itself.
 */
package com.galdefen.superpowers.client.screen;

import com.galdefen.superpowers.client.ClientPowerCache;
import com.galdefen.superpowers.client.KeyBindings;
import com.galdefen.superpowers.network.Network;
import com.galdefen.superpowers.network.PacketSetActiveSlot;
import com.galdefen.superpowers.network.PacketTogglePassive;
import com.galdefen.superpowers.power.PlayerPowers;
import com.galdefen.superpowers.power.Power;
import com.galdefen.superpowers.power.PowerCategory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

/**
 * The front-end of the mod. Two columns: category selector on the left,
 * power grid for the selected category on the right.
 *
 * <p>Clicking an unlocked active power equips it in the active slot;
 * clicking an unlocked passive toggles it on or off. Hovering a card
 * shows its tooltip.
 */
public class PowersScreen extends Screen {

    private static final int PANEL_BG          = 0xF0101521;  // translucent panel background
    private static final int PANEL_OUTLINE     = 0xFF2A3247;  // panel and energy bar outline
    private static final int HEADER_LINE       = 0xFF49E0F2;  // header divider
    private static final int TEXT_DIM          = 0xFFAAB6CC;  // dim description lines
    private static final int TEXT_BRIGHT       = 0xFFE7EEFA;  // bright text
    private static final int CARD_BG           = 0xFF181E2D;  // default card background
    private static final int CARD_BG_HOVER     = 0xFF222A3D;  // hovered or selected background
    private static final int CARD_BORDER       = 0xFF2D3651;  // border of unlocked cards
    private static final int CARD_BORDER_LOCKED = 0xFF1A1F2C; // border of locked cards
    private static final int CARD_BORDER_ACTIVE = 0xFF49E0F2; // border of the equipped card
    private static final int LOCKED_TEXT       = 0xFF606878;
    private static final int ENERGY_FILL       = 0xFF49E0F2;

    private static final int CATEGORY_COL_WIDTH = 110;
    private static final int CATEGORY_BUTTON_HEIGHT = 32;
    private static final int CARD_W = 168;
    private static final int CARD_H = 70;
    private static final int CARD_GAP = 8;

    /**
     * Only the click handler reassigns this, always to a real enum constant, so
     * byCategory.get(selected) always finds a list.
     */
    private PowerCategory selected = PowerCategory.WATER;

    /** Per-category list of powers, in declaration order from {@link Power}. */
    private final Map<PowerCategory, List<Power>> byCategory = new EnumMap<>(PowerCategory.class);

    /** Hovered power from the last render pass — drives the tooltip. */
    private Power hovered;

    public PowersScreen() {
        super(Component.m_237115_("superpowers.screen.title"));
        // Every category gets a list before grouping, so the add below and every later lookup find
        // a key, even for a category with no powers.
        for (PowerCategory c : PowerCategory.values()) byCategory.put(c, new ArrayList<>());
        for (Power p : Power.values()) byCategory.get(p.category).add(p);
    }

    @Override
    public boolean m_7043_() {
        // Answers false unconditionally for this base-class query.
        return false;
    }

    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        // The base class sees the key first. Only if it declines is the open-menu binding checked,
        // so the key that opens this menu also triggers m_7379_ here and is consumed.
        if (super.m_7933_(key, scan, modifiers)) return true;
        if (KeyBindings.OPEN_MENU.m_90832_(key, scan)) {
            m_7379_();
            return true;
        }
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        // Tints the whole f_96543_ by f_96544_ area before the base class and the panel draw over
        // it.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xC8000814);
        super.m_88315_(g, mx, my, partial);

        PlayerPowers powers = ClientPowerCache.get();
        // Cleared every pass so a card the pointer has left is not tooltipped; renderCard sets it
        // again only while the pointer is over a card.
        hovered = null;

        // ---- main panel
        int panelX = 24;
        int panelY = 24;
        int panelW = this.f_96543_ - 48;
        // The panel keeps a 24-pixel margin on each side, hence 48 subtracted from each extent.
        int panelH = this.f_96544_ - 48;
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, PANEL_BG);
        drawBorder(g, panelX, panelY, panelW, panelH, PANEL_OUTLINE);

        // ---- header (title + energy bar)
        int headerY = panelY + 14;
        g.m_280614_(this.f_96547_,
                Component.m_237115_("superpowers.screen.title").m_6881_().m_130940_(ChatFormatting.BOLD),
                panelX + 18, headerY, TEXT_BRIGHT, false);
        g.m_280614_(this.f_96547_,
                Component.m_237115_("superpowers.screen.subtitle"),
                panelX + 18, headerY + 11, TEXT_DIM, false);

        renderHeaderStats(g, powers, panelX + panelW - 18, headerY);

        // header divider
        g.m_280509_(panelX + 14, headerY + 26, panelX + panelW - 14, headerY + 27, HEADER_LINE);

        // ---- category column
        int colX = panelX + 14;
        // colY works out to panelY + 50; the click handler hardcodes the same sum as panelY + 14 +
        // 36.
        int colY = headerY + 36;
        for (int i = 0; i < PowerCategory.values().length; i++) {
            PowerCategory cat = PowerCategory.values()[i];
            // Buttons stack 36 pixels apart (32 tall plus a 4-pixel gap), so button 2 starts 72
            // below colY.
            int by = colY + i * (CATEGORY_BUTTON_HEIGHT + 4);
            renderCategoryButton(g, colX, by, CATEGORY_COL_WIDTH, CATEGORY_BUTTON_HEIGHT,
                    cat, cat == selected, mx, my, powers);
        }

        // ---- power grid for the selected category
        int gridX = colX + CATEGORY_COL_WIDTH + 18;
        int gridY = colY;
        int gridRight = panelX + panelW - 18;
        // Adding one CARD_GAP cancels the trailing gap the last column doesn't need. With f_96543_
        // = 640: panelW = 592, gridX = 166, gridRight = 598, so (598 - 166 + 8) / 176 = 2 columns.
        // At 480 only one fits, and Math.max keeps one column even when a card is wider than the
        // space.
        int cols = Math.max(1, (gridRight - gridX + CARD_GAP) / (CARD_W + CARD_GAP));
        List<Power> cat = byCategory.get(selected);
        for (int i = 0; i < cat.size(); i++) {
            // Cards fill rows left to right; with 2 columns, index 3 goes to column 1 of row 1.
            int cx = gridX + (i % cols) * (CARD_W + CARD_GAP);
            int cy = gridY + (i / cols) * (CARD_H + CARD_GAP);
            renderCard(g, cx, cy, cat.get(i), powers, mx, my);
        }

        // ---- footer hint
        int footerY = panelY + panelH - 18;
        Component hints = Component.m_237110_("superpowers.screen.hints",
                KeyBindings.ACTIVATE.m_90863_(),
                KeyBindings.CYCLE.m_90863_(),
                KeyBindings.FLIGHT_TOGGLE.m_90863_());
        g.m_280614_(this.f_96547_, hints, panelX + 18, footerY, TEXT_DIM, false);

        // tooltip on hover
        if (hovered != null) {
            // Built after every card has been drawn, so the tooltip is painted last, over the
            // grid: name in the category colour, kind in gray, then the description.
            List<Component> lines = List.of(
                    hovered.displayName().m_6881_().m_130938_(s -> s.m_178520_(hovered.category.colour).m_131136_(true)),
                    Component.m_237115_("superpowers.kind." + hovered.kind.name().toLowerCase())
                            .m_6881_().m_130940_(ChatFormatting.GRAY),
                    hovered.description());
            g.m_280666_(this.f_96547_, lines, mx, my);
        }
    }

    private void renderHeaderStats(GuiGraphics g, PlayerPowers powers, int rightX, int y) {
        // Energy bar — anchored on the right edge.
        int barW = 140;
        int barH = 6;
        int barX = rightX - barW;
        int barY = y + 4;
        // The fill below is barW * pct truncated, so 50 of 100 energy fills 70 of the 140 pixels.
        float pct = powers.energy() / powers.maxEnergy();
        // Three layers: an outline one pixel larger on each side, the empty track, then the fill
        // from the left edge.
        g.m_280509_(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, PANEL_OUTLINE);
        g.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF1A2030);
        g.m_280509_(barX, barY, barX + (int) (barW * pct), barY + barH, ENERGY_FILL);
        String label = String.format("%.0f / %d", powers.energy(), powers.maxEnergy());
        // Right-aligns the label to end 8 pixels left of the bar by subtracting its measured
        // width.
        g.m_280614_(this.f_96547_, Component.m_237115_("superpowers.screen.energy"),
                barX - this.f_96547_.m_92852_(Component.m_237115_("superpowers.screen.energy")) - 8, y, TEXT_DIM, false);
        g.m_280056_(this.f_96547_, label, barX, y + 12, TEXT_DIM, false);

        // Active-slot label under the bar.
        Power slot = powers.activeSlot();
        // A null slot means nothing is equipped and shows the empty-slot text instead of a name.
        Component active = slot == null
                ? Component.m_237115_("superpowers.screen.slot_empty")
                : Component.m_237110_("superpowers.screen.slot_label",
                slot.displayName().m_6881_().m_130938_(s -> s.m_178520_(slot.category.colour)));
        // Right-aligned so its last character ends at rightX, the same edge the bar ends at.
        g.m_280614_(this.f_96547_, active, rightX - this.f_96547_.m_92852_(active), y + 22, TEXT_BRIGHT, false);
    }

    private void renderCategoryButton(GuiGraphics g, int x, int y, int w, int h,
                                      PowerCategory cat, boolean isSelected, int mx, int my, PlayerPowers powers) {
        // Bounds are inclusive on all four edges, matching the click handler's test.
        boolean hover = mx >= x && mx <= x + w && my >= y && my <= y + h;
        // A selected button keeps the highlight whether or not the pointer is over it.
        int bg = isSelected ? CARD_BG_HOVER : (hover ? CARD_BG_HOVER : CARD_BG);
        int border = isSelected ? cat.colour : CARD_BORDER;
        g.m_280509_(x, y, x + w, y + h, bg);
        // OR-ing 0xFF000000 forces a fully opaque alpha onto the category's colour value.
        drawBorder(g, x, y, w, h, 0xFF000000 | border);

        // colour stripe on the left edge
        g.m_280509_(x, y, x + 3, y + h, 0xFF000000 | cat.colour);

        // label
        int unlocked = (int) byCategory.get(cat).stream().filter(powers::has).count();
        int total = byCategory.get(cat).size();
        g.m_280614_(this.f_96547_, cat.title().m_6881_().m_130940_(ChatFormatting.BOLD),
                x + 10, y + 7, TEXT_BRIGHT, false);
        g.m_280614_(this.f_96547_,
                Component.m_237110_("superpowers.screen.unlocked_count", unlocked, total),
                x + 10, y + 18, TEXT_DIM, false);
    }

    private void renderCard(GuiGraphics g, int x, int y, Power power, PlayerPowers powers, int mx, int my) {
        boolean unlocked = powers.has(power);
        boolean isActiveSlot = power == powers.activeSlot();
        // Always false for locked or non-passive powers, so only an owned passive can show as on.
        boolean passiveOn = unlocked && power.kind == Power.Kind.PASSIVE && powers.isPassiveOn(power);

        boolean hover = mx >= x && mx <= x + CARD_W && my >= y && my <= y + CARD_H;
        // Cards are separated by CARD_GAP and never overlap, so at most one card sets this per
        // pass.
        if (hover) hovered = power;

        // card backdrop
        g.m_280509_(x, y, x + CARD_W, y + CARD_H, hover ? CARD_BG_HOVER : CARD_BG);

        // colour stripe
        int strip = unlocked ? (0xFF000000 | power.category.colour) : 0xFF272F42;
        g.m_280509_(x, y, x + 4, y + CARD_H, strip);

        // border
        int border = isActiveSlot ? CARD_BORDER_ACTIVE : (unlocked ? CARD_BORDER : CARD_BORDER_LOCKED);
        drawBorder(g, x, y, CARD_W, CARD_H, border);

        // icon
        int iconX = x + 12;
        int iconY = y + 8;
        int iconSize = 36;
        ResourceLocation icon = power.icon();
        // If the icon draw throws, three nested squares are painted instead: 36-pixel dark,
        // 28-pixel colour inset 4, and 12-pixel dark inset 12, leaving an 8-pixel coloured ring.
        try {
            g.m_280163_(icon, iconX, iconY, 0.0F, 0.0F, iconSize, iconSize, iconSize, iconSize);
        } catch (Exception ignored) {
            // if drawing the icon fails, fall back to a solid swatch
            g.m_280509_(iconX, iconY, iconX + iconSize, iconY + iconSize, 0xFF0E1422);
            // Locked powers get a gray ring rather than their category colour.
            int c = unlocked ? (0xFF000000 | power.category.colour) : 0xFF263045;
            g.m_280509_(iconX + 4, iconY + 4, iconX + iconSize - 4, iconY + iconSize - 4, c);
            g.m_280509_(iconX + 12, iconY + 12, iconX + iconSize - 12, iconY + iconSize - 12, 0xFF0E1422);
        }

        if (!unlocked) {
            // dim overlay for locked icons
            g.m_280509_(iconX, iconY, iconX + iconSize, iconY + iconSize, 0xCC000000);
            g.m_280137_(this.f_96547_, "?", iconX + iconSize / 2, iconY + iconSize / 2 - 4, LOCKED_TEXT);
        }

        // text block
        int nameX = iconX + iconSize + 10;
        int textColor = unlocked ? TEXT_BRIGHT : LOCKED_TEXT;
        g.m_280614_(this.f_96547_, power.displayName().m_6881_().m_130940_(ChatFormatting.BOLD),
                nameX, y + 8, textColor, false);
        Component kind = Component.m_237115_("superpowers.kind." + power.kind.name().toLowerCase())
                .m_6881_().m_130940_(ChatFormatting.ITALIC);
        g.m_280614_(this.f_96547_, kind, nameX, y + 19, TEXT_DIM, false);

        // status pill — cooldown / toggled / selected / locked
        int pillY = y + CARD_H - 14;
        // Precedence: locked first, then by kind; for actives a running cooldown outranks the
        // equipped label.
        if (!unlocked) {
            drawPill(g, nameX, pillY, Component.m_237115_("superpowers.status.locked"),
                    0xFF323A52, LOCKED_TEXT);
        } else if (power.kind == Power.Kind.ACTIVE) {
            int cd = powers.cooldown(power);
            if (cd > 0) {
                // The cooldown value is divided by 20 and shown with one decimal, so cd = 30 shows
                // "1.5".
                drawPill(g, nameX, pillY,
                        Component.m_237110_("superpowers.status.cooldown",
                                String.format("%.1f", cd / 20.0)), 0xFF422020, 0xFFFFB0B0);
            } else if (isActiveSlot) {
                drawPill(g, nameX, pillY, Component.m_237115_("superpowers.status.equipped"), 0xFF20323F, CARD_BORDER_ACTIVE);
            } else {
                drawPill(g, nameX, pillY, Component.m_237115_("superpowers.status.equip_hint"), 0xFF2A2A2A, 0xFFCCCCCC);
            }
        } else if (power.kind == Power.Kind.PASSIVE) {
            if (passiveOn) {
                drawPill(g, nameX, pillY, Component.m_237115_("superpowers.status.on"), 0xFF1F3D24, 0xFF98F0A8);
            } else {
                drawPill(g, nameX, pillY, Component.m_237115_("superpowers.status.off"), 0xFF323742, 0xFFCCCCCC);
            }
        } else if (powers.flightOn()) {
            drawPill(g, nameX, pillY, Component.m_237115_("superpowers.status.flying"), 0xFF263A55, CARD_BORDER_ACTIVE);
        } else {
            drawPill(g, nameX, pillY, Component.m_237115_("superpowers.status.toggle_hint"), 0xFF2A2A2A, 0xFFCCCCCC);
        }
    }

    private void drawPill(GuiGraphics g, int x, int y, Component text, int bg, int fg) {
        // Width is the measured text plus 4 pixels of padding on each side.
        int w = this.f_96547_.m_92852_(text) + 8;
        g.m_280509_(x, y, x + w, y + 11, bg);
        g.m_280614_(this.f_96547_, text, x + 4, y + 2, fg, false);
    }

    private static void drawBorder(GuiGraphics g, int x, int y, int w, int h, int colour) {
        // Four one-pixel strips along the inside of the box, so the border stays within x..x+w and
        // y..y+h.
        g.m_280509_(x, y, x + w, y + 1, colour);
        g.m_280509_(x, y + h - 1, x + w, y + h, colour);
        g.m_280509_(x, y, x + 1, y + h, colour);
        g.m_280509_(x + w - 1, y, x + w, y + h, colour);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // The base class gets the click first; if it consumes it, no category or card is tested.
        if (super.m_6375_(mx, my, button)) return true;
        PlayerPowers powers = ClientPowerCache.get();

        // panel geometry mirrored from render
        int panelX = 24;
        int panelY = 24;
        int panelW = this.f_96543_ - 48;
        int colX = panelX + 14;
        // These lines must stay identical to the draw pass, or clicks land on different cards than
        // the ones shown.
        int colY = panelY + 14 + 36;
        int gridX = colX + CATEGORY_COL_WIDTH + 18;
        int gridRight = panelX + panelW - 18;
        int cols = Math.max(1, (gridRight - gridX + CARD_GAP) / (CARD_W + CARD_GAP));

        for (int i = 0; i < PowerCategory.values().length; i++) {
            int by = colY + i * (CATEGORY_BUTTON_HEIGHT + 4);
            // Choosing a category always returns here, so a click on a button is never also tested
            // against cards.
            if (mx >= colX && mx <= colX + CATEGORY_COL_WIDTH && my >= by && my <= by + CATEGORY_BUTTON_HEIGHT) {
                selected = PowerCategory.values()[i];
                playClick();
                return true;
            }
        }

        List<Power> cat = byCategory.get(selected);
        for (int i = 0; i < cat.size(); i++) {
            int cx = gridX + (i % cols) * (CARD_W + CARD_GAP);
            int cy = colY + (i / cols) * (CARD_H + CARD_GAP);
            if (mx >= cx && mx <= cx + CARD_W && my >= cy && my <= cy + CARD_H) {
                Power p = cat.get(i);
                // A locked card swallows the click with no packet and no sound.
                if (!powers.has(p)) return true;
                switch (p.kind) {
                    case ACTIVE -> Network.CHANNEL.sendToServer(new PacketSetActiveSlot(p));
                    // Sends the opposite of the cached on/off state; the cached value decides what
                    // this packet asks for, not the screen.
                    case PASSIVE -> Network.CHANNEL.sendToServer(new PacketTogglePassive(p, !powers.isPassiveOn(p)));
                    // Other kinds send nothing, yet still fall through to the click sound.
                    default -> { }
                }
                playClick();
                return true;
            }
        }
        return false;
    }

    private void playClick() {
        // The null check skips the sound when f_96541_ is unset.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120367_(
                    SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        }
    }
}
