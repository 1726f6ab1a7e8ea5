/*
 * Enumerates every power with fixed data: its category, its kind (PASSIVE, ACTIVE or TOGGLE), an
 * energy cost, a cooldown in seconds, an effect duration in ticks and a fallback description. The
 * constant name is the single source of its lower-case key, which builds the translation keys and
 * the icon path. Declaration order also matters, because the active-slot cycle walks the constants
 * in ordinal order.
 */
package com.galdefen.superpowers.power;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * All powers in the mod. {@link #category} determines the tree colour and {@link #kind}
 * governs how activation works.
 */
public enum Power {

    // ------------------------------------------------------------------
    // Water Tree
    // ------------------------------------------------------------------
    AQUA_AFFINITY(PowerCategory.WATER, Kind.PASSIVE, 0, 0, 0,
            "Breathe underwater, swim and mine without slowdown."),
    WATER_WALKING(PowerCategory.WATER, Kind.PASSIVE, 0, 0, 0,
            "Tread on the surface of water like solid ground."),
    /**
     * For ACTIVE powers the three numbers are energy cost, cooldown seconds and effect duration
     * ticks. Passives carry zeros, since activation rejects them before any cost is read.
     */
    TIDAL_WAVE(PowerCategory.WATER, Kind.ACTIVE, 30, 8, 0,
            "Erupt a ring of water that throws back nearby foes."),
    HYDRO_BLAST(PowerCategory.WATER, Kind.ACTIVE, 15, 2, 0,
            "Fire a high-pressure water bolt that pushes and damages."),

    // ------------------------------------------------------------------
    // Speed Tree
    // ------------------------------------------------------------------
    SWIFT_FEET(PowerCategory.SPEED, Kind.PASSIVE, 0, 0, 0,
            "Move 30% faster on land."),
    DASH(PowerCategory.SPEED, Kind.ACTIVE, 20, 4, 0,
            "Blink forward six blocks instantly."),
    DOUBLE_JUMP(PowerCategory.SPEED, Kind.PASSIVE, 0, 0, 0,
            "Leap once more in mid-air."),
    /**
     * The only constant with a nonzero duration. The activation code reads these 100 ticks
     * directly as the length of its effects.
     */
    TIME_DILATION(PowerCategory.SPEED, Kind.ACTIVE, 60, 30, 100,
            "Slow nearby enemies for 5 seconds."),

    // ------------------------------------------------------------------
    // Flight & Air Tree
    // ------------------------------------------------------------------
    GLIDE(PowerCategory.FLIGHT, Kind.PASSIVE, 0, 0, 0,
            "Drift gently downward — no fall damage from glide drops."),
    /**
     * The only TOGGLE constant; the activation path flips flight without reading its cost or
     * cooldown.
     */
    LEVITATE(PowerCategory.FLIGHT, Kind.TOGGLE, 10, 0, 0,
            "Toggle creative-style flight. Drains 10 energy/second."),
    UPDRAFT(PowerCategory.FLIGHT, Kind.ACTIVE, 15, 5, 0,
            "Launch yourself skyward on a column of air."),
    FEATHER_FALL(PowerCategory.FLIGHT, Kind.PASSIVE, 0, 0, 0,
            "Take no fall damage."),

    // ------------------------------------------------------------------
    // Fire Tree
    // ------------------------------------------------------------------
    PYRO_IMMUNITY(PowerCategory.FIRE, Kind.PASSIVE, 0, 0, 0,
            "Immune to fire and lava damage."),
    FIREBALL(PowerCategory.FIRE, Kind.ACTIVE, 25, 3, 0,
            "Hurl a fireball that ignites and detonates on impact."),

    // ------------------------------------------------------------------
    // Earth Tree
    // ------------------------------------------------------------------
    STONE_SKIN(PowerCategory.EARTH, Kind.PASSIVE, 0, 0, 0,
            "Reduce incoming damage by 20%."),
    QUAKE(PowerCategory.EARTH, Kind.ACTIVE, 40, 10, 0,
            "Slam the ground — knock everything around you skyward."),

    // ------------------------------------------------------------------
    // Storm Tree
    // ------------------------------------------------------------------
    LIGHTNING_STRIKE(PowerCategory.STORM, Kind.ACTIVE, 50, 15, 0,
            "Call lightning where you're looking."),
    TELEKINESIS(PowerCategory.STORM, Kind.ACTIVE, 20, 5, 0,
            "Yank an entity in your sights toward you.");

    public enum Kind { PASSIVE, ACTIVE, TOGGLE }

    public final PowerCategory category;
    public final Kind kind;
    public final int energyCost;
    public final int cooldownSeconds;
    public final int durationTicks;
    /**
     * Returned as-is by defaultDescription(); description() builds its key from key() instead.
     */
    private final String defaultDescription;

    Power(PowerCategory category, Kind kind, int energyCost, int cooldownSeconds, int durationTicks, String defaultDescription) {
        this.category = category;
        this.kind = kind;
        this.energyCost = energyCost;
        this.cooldownSeconds = cooldownSeconds;
        this.durationTicks = durationTicks;
        this.defaultDescription = defaultDescription;
    }

    /** Lower-case id used for both the lang key and textures. */
    public String key() {
        // Locale.ROOT keeps the result independent of the default locale. For example,
        // TIME_DILATION becomes time_dilation, which gives the keys
        // superpowers.power.time_dilation and superpowers.power.time_dilation.desc and an icon at
        // textures/gui/power/time_dilation.png.
        return name().toLowerCase(Locale.ROOT);
    }

    public Component displayName() {
        return Component.m_237115_("superpowers.power." + key());
    }

    public Component description() {
        return Component.m_237115_("superpowers.power." + key() + ".desc")
                .m_130938_(s -> s.m_178520_(0xBBBBBB));
    }

    public String defaultDescription() { return defaultDescription; }

    /** Resource location of the UI icon. */
    public ResourceLocation icon() {
        return new ResourceLocation("superpowers", "textures/gui/power/" + key() + ".png");
    }

    public int cooldownTicks() {
        // Uses the game's 20 ticks per second, so TIME_DILATION's 30 seconds become 600 ticks
        // before the configured multiplier is applied at activation.
        return cooldownSeconds * 20;
    }
}
