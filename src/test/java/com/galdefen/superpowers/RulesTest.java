/*
 * Checks the rules the features rest on, mostly one branch at a time. PlayerPowers unlocking, slot
 * and passive choices, regeneration, cooldowns and NBT are tested on a bare instance.
 * PowerActivator refusals and each active power's effect on the world are tested on a Host. It
 * also covers PowerEffects damage scaling, packet handlers and a menu click ignoring invalid
 * requests, and loot at the extreme chances. Config is shared between tests, so the test that
 * changes it restores the defaults in a finally block.
 */
package com.galdefen.superpowers;

import static com.galdefen.superpowers.Play.config;
import static com.galdefen.superpowers.Play.powers;
import static com.galdefen.superpowers.Play.withGems;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdefen.superpowers.network.Network;
import com.galdefen.superpowers.network.PacketDoubleJump;
import com.galdefen.superpowers.network.PacketSetActiveSlot;
import com.galdefen.superpowers.network.PacketSyncPowers;
import com.galdefen.superpowers.network.PacketTogglePassive;
import com.galdefen.superpowers.power.PlayerPowers;
import com.galdefen.superpowers.power.Power;
import com.galdefen.superpowers.power.PowerActivator;
import com.galdefen.superpowers.power.PowerEffects;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.LargeFireball;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The rules and branches the jobs rest on. */
class RulesTest {

    // ---- PlayerPowers

    @Test
    void firstUnlockSetsDefaultsAndLaterOnesKeepChoices() {
        PlayerPowers p = new PlayerPowers();
        assertTrue(p.unlock(Power.GLIDE));
        assertTrue(p.isPassiveOn(Power.GLIDE));
        p.unlock(Power.DASH);
        p.unlock(Power.QUAKE);
        // Dash is the first active power unlocked, so it is equipped; Quake, unlocked later, does
        // not replace it.
        assertEquals(Power.DASH, p.activeSlot());
        p.setPassive(Power.GLIDE, false);
        // A repeat unlock returns false and keeps the player's choice, leaving Glide switched off.
        assertFalse(p.unlock(Power.GLIDE));
        assertFalse(p.isPassiveOn(Power.GLIDE));
    }

    @Test
    void setPassiveAndSetActiveSlotRefuseLockedOrWrongKinds() {
        PlayerPowers p = new PlayerPowers();
        // Glide is still locked here, so the request is ignored.
        p.setPassive(Power.GLIDE, true);
        assertFalse(p.isPassiveOn(Power.GLIDE));
        p.unlock(Power.DASH);
        p.unlock(Power.GLIDE);
        // Dash is an active power, so it cannot be switched on as a passive.
        p.setPassive(Power.DASH, true);
        assertFalse(p.isPassiveOn(Power.DASH));
        p.setActiveSlot(Power.QUAKE);
        p.setActiveSlot(Power.GLIDE);
        // Neither a locked power nor a passive one may take the active slot; null does clear it.
        assertEquals(Power.DASH, p.activeSlot());
        p.setActiveSlot(null);
        assertNull(p.activeSlot());
    }

    @Test
    void cycleActiveWrapsAndReturnsNullWithoutActives() {
        PlayerPowers p = new PlayerPowers();
        p.unlock(Power.GLIDE);
        // With only passives unlocked there is nothing to cycle to, so null comes back.
        assertNull(p.cycleActive());
        p.unlock(Power.HYDRO_BLAST);
        p.unlock(Power.TELEKINESIS);
        p.setActiveSlot(Power.TELEKINESIS);
        // Cycling from Telekinesis wraps to Hydro Blast and then back, so two actives simply
        // alternate.
        assertEquals(Power.HYDRO_BLAST, p.cycleActive());
        assertEquals(Power.TELEKINESIS, p.cycleActive());
    }

    @Test
    void tickRegeneratesUpToTheMaximumAndCountsCooldownsDown() {
        PlayerPowers p = new PlayerPowers();
        p.spendEnergy(1);
        p.setCooldown(Power.DASH, 2);
        // A null player is accepted; one tick adds 0.25 to 99 and counts the cooldown from 2 to 1.
        p.tick(null);
        assertEquals(99.25f, p.energy());
        assertEquals(1, p.cooldown(Power.DASH));
        p.tick(null);
        p.tick(null);
        p.tick(null);
        p.tick(null);
        // Five ticks in all would give 99 plus 1.25, capped at the maximum of 100.
        assertEquals(100f, p.energy());
        assertEquals(0, p.cooldown(Power.DASH));
        // A cooldown that reaches zero is dropped from the saved tag rather than stored as 0.
        assertEquals("{}", p.serializeNBT().m_128469_("cooldowns").toString());
    }

    @Test
    void nbtRoundTripKeepsStateAndSkipsUnknownNames() {
        PlayerPowers p = new PlayerPowers();
        p.unlock(Power.DASH);
        p.unlock(Power.GLIDE);
        p.setCooldown(Power.DASH, 30);
        p.setFlight(true);
        CompoundTag tag = p.serializeNBT();
        ((ListTag) tag.get("unlocked")).add(StringTag.m_129297_("RETIRED_POWER"));
        tag.m_128359_("activeSlot", "RETIRED_POWER");
        PlayerPowers q = new PlayerPowers();
        q.deserializeNBT(tag);
        assertEquals(p.unlocked(), q.unlocked());
        assertTrue(q.isPassiveOn(Power.GLIDE));
        assertEquals(30, q.cooldown(Power.DASH));
        assertTrue(q.flightOn());
        // The unknown slot name loads as no active slot.
        assertNull(q.activeSlot());
        // Loading an empty tag replaces the state rather than merging with it: no unlocks and full
        // energy.
        q.deserializeNBT(new CompoundTag());
        assertTrue(q.unlocked().isEmpty());
        assertEquals(100f, q.energy());
    }

    // ---- PowerActivator

    @Test
    void activationRefusesLockedPassiveCoolingAndUnaffordablePowers() {
        Host h = withGems("glide", "dash");
        PlayerPowers p = powers(h.player);
        assertFalse(PowerActivator.tryActivate(h.player, p, Power.QUAKE));
        assertFalse(PowerActivator.tryActivate(h.player, p, Power.GLIDE));
        p.setCooldown(Power.DASH, 30);
        assertFalse(PowerActivator.tryActivate(h.player, p, Power.DASH));
        // 30 ticks at 20 a second reads as 1.5s.
        assertEquals("On cooldown: 1.5s", h.player.messages.get(h.player.messages.size() - 1));
        p.setCooldown(Power.DASH, 0);
        p.spendEnergy(p.energy() - 19);
        // Energy is 19, one short of the dash's cost of 20, so the refusal spends nothing and
        // moves no one.
        assertFalse(PowerActivator.tryActivate(h.player, p, Power.DASH));
        assertEquals("Not enough energy", h.player.messages.get(h.player.messages.size() - 1));
        assertEquals(19, p.energy());
        assertEquals(0, h.player.m_20189_());
    }

    @Test
    void toggleFlipsFlightWithoutCost() {
        Host h = withGems("levitate");
        PlayerPowers p = powers(h.player);
        assertTrue(PowerActivator.tryActivate(h.player, p, Power.LEVITATE));
        assertTrue(p.flightOn());
        assertTrue(PowerActivator.tryActivate(h.player, p, Power.LEVITATE));
        assertFalse(p.flightOn());
        assertEquals("Flight off", h.player.messages.get(h.player.messages.size() - 1));
        // The Levitate toggle succeeds each time it is used and sets no cooldown.
        assertEquals(0, p.cooldown(Power.LEVITATE));
    }

    @Test
    void eachActivePowerActsOnTheWorld() {
        Host h = new Host();
        PlayerPowers p = powers(h.player);
        for (Power power : Power.values()) p.unlock(power);
        // Health and motion checks below accumulate across the powers fired in turn, so reordering
        // them changes the expected numbers.
        LivingEntity near = h.mob(2, 0, 0);
        LivingEntity ahead = h.mob(0, 0, 8);
        fire(h, Power.TIDAL_WAVE);
        assertEquals(16, near.health);
        assertTrue(near.m_20184_().f_82479_ > 1);
        fire(h, Power.HYDRO_BLAST);
        assertEquals(14, ahead.health);
        assertTrue(ahead.m_20184_().f_82481_ > 1);
        fire(h, Power.TIME_DILATION);
        assertTrue(near.effects.containsKey(MobEffects.f_19597_) && h.player.effects.containsKey(MobEffects.f_19596_));
        fire(h, Power.QUAKE);
        assertEquals(11, near.health);
        assertTrue(near.m_20184_().f_82480_ > 1);
        fire(h, Power.TELEKINESIS);
        assertTrue(ahead.m_20184_().f_82481_ < 0, "pulled toward the player");
        fire(h, Power.FIREBALL);
        assertEquals(1, h.overworld.entities.stream().filter(e -> e instanceof LargeFireball).count());
        h.player.pitch = 45;
        // Looking 45 degrees down from the usual 1.62 eye height, the look ray meets the ground
        // 1.62 blocks ahead, where the bolt must land.
        fire(h, Power.LIGHTNING_STRIKE);
        LightningBolt bolt = (LightningBolt) h.overworld.entities.stream().filter(e -> e instanceof LightningBolt).findFirst().orElseThrow();
        assertEquals(1.62, bolt.m_20189_(), 0.01);
        assertSame(h.player, bolt.cause);
        fire(h, Power.UPDRAFT);
        assertEquals(1.6, h.player.m_20184_().f_82480_);
        fire(h, Power.DASH);
        // The dash covers six blocks along the horizontal part of a 45-degree look, about 4.24.
        assertEquals(6 * Math.cos(Math.toRadians(45)), h.player.m_20189_(), 0.01);
    }

    /**
     * Refills energy before each power so that no earlier cost blocks the next one, and names the
     * power in any failure.
     */
    private static void fire(Host h, Power power) {
        PlayerPowers p = powers(h.player);
        p.addEnergy(100);
        assertTrue(PowerActivator.tryActivate(h.player, p, power), power.name());
    }

    // ---- PowerEffects

    @Test
    void incomingDamageScalesOnlyForMatchingActivePowers() {
        PlayerPowers p = new PlayerPowers();
        DamageSource fire = new DamageSource("inFire");
        DamageSource fall = new DamageSource("fall");
        p.unlock(Power.STONE_SKIN);
        // Stone Skin alone takes 10 fire damage to 8; unlocking a passive switches it on, so no
        // toggle is needed.
        assertEquals(8f, PowerEffects.modifyIncomingDamage(p, fire, 10));
        p.unlock(Power.PYRO_IMMUNITY);
        p.unlock(Power.FEATHER_FALL);
        // Pyro Immunity zeroes fire damage even with Stone Skin on, and Feather Fall zeroes fall
        // damage.
        assertEquals(0f, PowerEffects.modifyIncomingDamage(p, fire, 10));
        assertEquals(0f, PowerEffects.modifyIncomingDamage(p, fall, 10));
        p.setPassive(Power.PYRO_IMMUNITY, false);
        p.setPassive(Power.STONE_SKIN, false);
        // With both switched off, fire and generic damage pass through unchanged.
        assertEquals(10f, PowerEffects.modifyIncomingDamage(p, fire, 10));
        assertEquals(10f, PowerEffects.modifyIncomingDamage(p, new DamageSource("generic"), 10));
    }

    @Test
    void levitateRevokesAbilitiesOnlyOutsideCreative() throws Exception {
        Host h = withGems("levitate");
        h.player.creative = true;
        h.player.abilities.f_35936_ = true;
        PlayerPowers p = powers(h.player);
        p.setFlight(true);
        p.spendEnergy(100);
        h.tick(1);
        assertFalse(p.flightOn());
        // In creative mode, running out of energy ends flight but keeps the flight ability.
        assertTrue(h.player.abilities.f_35936_);
        h.player.creative = false;
        p.setFlight(true);
        p.spendEnergy(100);
        h.tick(1);
        // Outside creative mode the same drain takes the ability away.
        assertFalse(h.player.abilities.f_35936_);
    }

    // ---- packets

    @Test
    void packetsRefuseLockedSlotsDisabledDoubleJumpAndFlightWithoutLevitate() {
        Host h = withGems("dash", "double_jump");
        Network.CHANNEL.sendToServer(new PacketSetActiveSlot(Power.QUAKE));
        // A request for the locked Quake leaves Dash equipped.
        assertEquals(Power.DASH, powers(h.player).activeSlot());
        Network.CHANNEL.sendToServer(new PacketTogglePassive(Power.DOUBLE_JUMP, false));
        h.jump();
        double rising = h.player.m_20184_().f_82480_;
        Network.CHANNEL.sendToServer(PacketDoubleJump.INSTANCE);
        // With Double Jump switched off, the mid-air request leaves the rising speed untouched.
        assertEquals(rising, h.player.m_20184_().f_82480_);
        int messages = h.player.messages.size();
        h.key("flight_toggle");
        // Without Levitate the toggle neither messages the player nor turns flight on.
        assertEquals(messages, h.player.messages.size());
        assertFalse(powers(h.player).flightOn());
    }

    // ---- screen

    @Test
    void lockedCardClickIsConsumedWithoutAPacket() {
        Host h = withGems("dash");
        h.key("open_menu");
        Object lastSync = Network.CHANNEL.lastToClient.get(PacketSyncPowers.class);
        assertTrue(h.click(200, 100));          // Aqua Affinity, locked
        // The click on a locked card is consumed, yet the last sync packet is still the same
        // object, so none was sent.
        assertSame(lastSync, Network.CHANNEL.lastToClient.get(PacketSyncPowers.class));
        // A click on empty panel space is not consumed.
        assertFalse(h.click(600, 400));         // empty panel
    }

    // ---- loot

    @Test
    void lootChanceBounds() throws Exception {
        Host h = new Host();
        try {
            config("[gems]\nloot_chance = 0.0\n");
            // A chance of 0.0 gives no gems, and 1.0 gives a gem on every roll, on a second chest
            // table too.
            assertEquals(List.of(), h.loot("minecraft:chests/simple_dungeon", 300));
            config("[gems]\nloot_chance = 1.0\n");
            assertEquals(300, h.loot("minecraft:chests/ancient_city", 300).size());
        } finally {
            config("");
        }
    }
}
