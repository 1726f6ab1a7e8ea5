/*
 * Holds one player's power state: unlocked powers, switched-on passives, the selected active
 * power, per-power cooldown ticks, an energy pool and a flight flag. Mutators check each request
 * against the unlocked set and the power's kind. tick counts cooldowns down and refills energy
 * toward the configured maximum. The whole state round-trips through a compound tag keyed by enum
 * constant names, and copyFrom reuses that round trip.
 */
package com.galdefen.superpowers.power;

import com.galdefen.superpowers.config.Config;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.INBTSerializable;

public class PlayerPowers implements INBTSerializable<CompoundTag> {

    private final Set<Power> unlocked = EnumSet.noneOf(Power.class);
    private final Set<Power> passiveOn = EnumSet.noneOf(Power.class);
    /**
     * Holds only positive tick counts: setCooldown drops values of zero or less and tick removes
     * expired entries, so a missing key reads as 0.
     */
    private final Map<Power, Integer> cooldowns = new EnumMap<>(Power.class);

    /** Currently selected active slot, or null if none. */
    private Power activeSlot = null;
    /** Current energy in units (0..Config.MAX_ENERGY). */
    private float energy = 100f;
    /** Whether levitation is currently toggled on. */
    private boolean flightOn = false;

    // ---- queries ----

    public boolean has(Power p)                     { return unlocked.contains(p); }
    /**
     * Returns the backing set, not a copy, so additions made through it skip the bookkeeping that
     * unlock performs.
     */
    public Set<Power> unlocked()                    { return unlocked; }
    public boolean isPassiveOn(Power p)             { return passiveOn.contains(p); }
    public Power activeSlot()                       { return activeSlot; }
    public float energy()                           { return energy; }
    public int maxEnergy()                          { return Config.MAX_ENERGY.get(); }
    public boolean flightOn()                       { return flightOn; }

    // ---- mutations ----

    public boolean unlock(Power p) {
        // A duplicate unlock returns false and changes nothing. Only a first unlock switches a
        // passive on or fills an empty active slot, and TOGGLE powers get neither.
        boolean added = unlocked.add(p);
        if (added) {
            if (p.kind == Power.Kind.PASSIVE) passiveOn.add(p);
            if (p.kind == Power.Kind.ACTIVE && activeSlot == null) activeSlot = p;
        }
        return added;
    }

    public void setPassive(Power p, boolean on) {
        // Only unlocked PASSIVE powers can be switched; deserializeNBT fills passiveOn without
        // this check.
        if (!has(p) || p.kind != Power.Kind.PASSIVE) return;
        if (on) passiveOn.add(p); else passiveOn.remove(p);
    }

    public void setActiveSlot(Power p) {
        // Null clears the slot; a non-null power must be unlocked and ACTIVE or nothing changes.
        if (p != null && !(has(p) && p.kind == Power.Kind.ACTIVE)) return;
        this.activeSlot = p;
    }

    public void setFlight(boolean on)               { this.flightOn = on; }

    public int cooldown(Power p)                    { return cooldowns.getOrDefault(p, 0); }
    public void setCooldown(Power p, int t)         {
        if (t <= 0) cooldowns.remove(p); else cooldowns.put(p, t);
    }

    public void spendEnergy(float n)                { this.energy = Math.max(0, this.energy - n); }
    public void addEnergy(float n)                  { this.energy = Math.min(maxEnergy(), this.energy + n); }
    public boolean canAfford(float n)               { return this.energy >= n; }

    /** Cycle the active slot to the next unlocked active power. */
    public Power cycleActive() {
        Power[] all = Power.values();
        // The scan starts one past the current slot, so the current power is checked last; with
        // TELEKINESIS (ordinal 17 of 18) selected, start wraps to 0. With no unlocked ACTIVE power
        // the method returns null and keeps the slot.
        int start = activeSlot == null ? 0 : (activeSlot.ordinal() + 1) % all.length;
        for (int i = 0; i < all.length; i++) {
            Power p = all[(start + i) % all.length];
            if (has(p) && p.kind == Power.Kind.ACTIVE) {
                activeSlot = p;
                return p;
            }
        }
        return null;
    }

    /** Decrements cooldowns and regenerates energy; called once per tick. */
    public void tick(Player player) {
        if (!cooldowns.isEmpty()) {
            // Each entry drops by one and entries at zero are then removed, so a cooldown of 1
            // ends after one tick.
            cooldowns.replaceAll((p, t) -> t - 1);
            cooldowns.entrySet().removeIf(e -> e.getValue() <= 0);
        }
        if (energy < maxEnergy()) {
            // Spreads the per-second rate over 20 ticks: 5 per second adds 0.25 per tick, and
            // addEnergy caps the result at maxEnergy.
            float perTick = (float) (Config.ENERGY_REGEN_PER_SEC.get() / 20.0);
            addEnergy(perTick);
        }
    }

    // ---- NBT ----

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        ListTag unlockedTag = new ListTag();
        for (Power p : unlocked) unlockedTag.add(StringTag.m_129297_(p.name()));
        tag.m_128365_("unlocked", unlockedTag);

        ListTag passiveTag = new ListTag();
        for (Power p : passiveOn) passiveTag.add(StringTag.m_129297_(p.name()));
        tag.m_128365_("passiveOn", passiveTag);

        CompoundTag cd = new CompoundTag();
        cooldowns.forEach((p, t) -> cd.m_128405_(p.name(), t));
        tag.m_128365_("cooldowns", cd);

        if (activeSlot != null) tag.m_128359_("activeSlot", activeSlot.name());
        tag.m_128350_("energy", energy);
        tag.m_128379_("flight", flightOn);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        unlocked.clear();
        passiveOn.clear();
        cooldowns.clear();

        // 8 = string tag type
        for (Tag t : tag.m_128437_("unlocked", 8)) {
            // valueOf throws for names with no matching constant and those entries are skipped, so
            // renaming or removing a constant drops it from saved data.
            try { unlocked.add(Power.valueOf(t.m_7916_())); } catch (IllegalArgumentException ignored) {}
        }
        for (Tag t : tag.m_128437_("passiveOn", 8)) {
            try { passiveOn.add(Power.valueOf(t.m_7916_())); } catch (IllegalArgumentException ignored) {}
        }
        CompoundTag cd = tag.m_128469_("cooldowns");
        for (String key : cd.m_128431_()) {
            try { cooldowns.put(Power.valueOf(key), cd.m_128451_(key)); } catch (IllegalArgumentException ignored) {}
        }
        if (tag.m_128441_("activeSlot")) {
            try { activeSlot = Power.valueOf(tag.m_128461_("activeSlot")); } catch (IllegalArgumentException e) { activeSlot = null; }
        } else activeSlot = null;
        // Defaults to 100 when the key check fails, matching the field's initial value rather than
        // the configured maximum.
        this.energy = tag.m_128441_("energy") ? tag.m_128457_("energy") : 100f;
        this.flightOn = tag.m_128471_("flight");
    }

    /** Copies state from another instance. */
    public void copyFrom(PlayerPowers other) {
        // Round-trips through NBT, so dirtyTick and airJumpUsed are not copied.
        this.deserializeNBT(other.serializeNBT());
    }

    public transient int dirtyTick = 0;
    /** Whether the server granted this player's air jump since it last stood on the ground. */
    public transient boolean airJumpUsed = false;
}
