/*
 * Defines one Forge config spec, built once when the class loads, with three sections: energy
 * (pool size and regen), gems (loot chance) and balance (cooldown and cost multipliers and the
 * flight toggle). The static block fills every public value handle first and builds SPEC last, so
 * the handles and SPEC are ready together.
 */
package com.galdefen.superpowers.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class Config {

    /**
     * Built from the same builder as every value below, so all six keys belong to this one spec.
     */
    public static final ForgeConfigSpec SPEC;

    /** Maximum energy pool for a player. */
    public static final ForgeConfigSpec.IntValue MAX_ENERGY;
    /** Passive energy regen per second (when not casting). */
    public static final ForgeConfigSpec.DoubleValue ENERGY_REGEN_PER_SEC;
    /** Probability (0..1) of a power gem appearing in chest loot. */
    public static final ForgeConfigSpec.DoubleValue GEM_LOOT_CHANCE;
    /** Allow the Levitate power to grant creative-style flight. */
    public static final ForgeConfigSpec.BooleanValue ALLOW_CREATIVE_FLIGHT_OVERRIDE;
    /** Global cooldown multiplier. */
    public static final ForgeConfigSpec.DoubleValue COOLDOWN_MULTIPLIER;
    /** Global energy cost multiplier. */
    public static final ForgeConfigSpec.DoubleValue ENERGY_COST_MULTIPLIER;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Each push/pop pair nests its keys in a section, so the key becomes energy.max_energy; a
        // missing pop would nest the next section inside this one.
        b.push("energy");
        // The arguments are default, min and max: default 100, accepted from 10 to 10000. Forge
        // treats a value outside the range as invalid and replaces it with the default.
        MAX_ENERGY = b.comment("Maximum energy a player can hold")
                .defineInRange("max_energy", 100, 10, 10000);
        ENERGY_REGEN_PER_SEC = b.comment("Energy regenerated per second when not casting")
                .defineInRange("regen_per_second", 5.0d, 0d, 1000d);
        b.pop();

        b.push("gems");
        GEM_LOOT_CHANCE = b.comment("Chance (0..1) a power gem appears in eligible chest loot tables")
                .defineInRange("loot_chance", 0.08d, 0d, 1d);
        b.pop();

        b.push("balance");
        // Both multipliers are bounded to 0.1..10 with a default of 1.0.
        COOLDOWN_MULTIPLIER = b.comment("Global cooldown multiplier for all active powers")
                .defineInRange("cooldown_multiplier", 1.0d, 0.1d, 10.0d);
        ENERGY_COST_MULTIPLIER = b.comment("Global energy cost multiplier for all active powers")
                .defineInRange("energy_cost_multiplier", 1.0d, 0.1d, 10.0d);
        ALLOW_CREATIVE_FLIGHT_OVERRIDE = b.comment("Allow Levitate power to grant creative-style flight")
                .define("allow_creative_flight", true);
        b.pop();

        SPEC = b.build();
    }

    /**
     * Private constructor, because the class holds only static members.
     */
    private Config() {}
}
