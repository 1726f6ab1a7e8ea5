/*
 * Drives each feature from the key, item use or tick that starts it, through Host, then checks the
 * results. The results checked are the server's PlayerPowers, the client's ClientPowerCache copy,
 * chat messages, motion and rendered pixel colours. Play's withGems absorbs the named gems and
 * runs ten ticks, so the client copy is already synced when a test begins. Config lives in shared
 * static state, so a test that changes it restores the defaults in a finally block, and later
 * checks such as the MAX_ENERGY default rely on that.
 */
package com.galdefen.superpowers;

import static com.galdefen.superpowers.Play.config;
import static com.galdefen.superpowers.Play.powers;
import static com.galdefen.superpowers.Play.withGems;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdefen.superpowers.client.ClientPowerCache;
import com.galdefen.superpowers.client.screen.PowersScreen;
import com.galdefen.superpowers.config.Config;
import com.galdefen.superpowers.loot.PowerGemLootModifier;
import com.galdefen.superpowers.network.Network;
import com.galdefen.superpowers.network.PacketDoubleJump;
import com.galdefen.superpowers.power.PlayerPowers;
import com.galdefen.superpowers.power.PlayerPowersProvider;
import com.galdefen.superpowers.power.Power;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Loader;

/** One test for each job the mod does, driven from the key or action that starts it. */
class JobsTest {

    @Test
    void loadRegistersEverything() {
        // Building a Host runs mod loading, which fills the registries, channel, keys, overlays
        // and tabs read below.
        new Host();
        // Only item ids starting with gem_ are counted; adding or removing a gem item changes this
        // 18 and the tab sizes checked below.
        assertEquals(18, ForgeRegistries.ITEMS.entries.keySet().stream().filter(id -> id.path().startsWith("gem_")).count());
        assertInstanceOf(PowerGemLootModifier.class, Loader.LOOT_MODIFIERS.get(new ResourceLocation("superpowers", "power_gem")));
        // A new packet type must raise this count of registered messages.
        assertEquals(7, Network.CHANNEL.messages.size());
        assertTrue(PlayerPowersProvider.CAP.isRegistered());
        // List equality is ordered, so the key mappings must be registered in exactly this order.
        assertEquals(List.of("key.superpowers.open_menu", "key.superpowers.activate", "key.superpowers.cycle",
                "key.superpowers.flight_toggle"), Loader.KEYS.stream().map(k -> k.name).toList());
        assertTrue(Loader.OVERLAYS.containsKey(new ResourceLocation("superpowers", "power_hud")));
        assertEquals(List.of(0, 18, 18), Loader.TABS.values().stream().map(List::size).toList());
        // Holds only while the default config is loaded.
        assertEquals(100, Config.MAX_ENERGY.get());
    }

    @Test
    void absorbingAGemUnlocksItsPowerOnce() {
        Host h = new Host();
        ItemStack gem = h.give("superpowers:gem_dash");
        Item item = gem.getItem();
        // The name is checked for both its text and its style colour, which must equal the colour
        // of the power's category.
        Component name = item.m_7626_(gem);
        assertEquals("Gem of Dash", name.getString());
        assertEquals(Power.DASH.category.colour, name.getStyle().colour());
        List<Component> tooltip = new ArrayList<>();
        item.m_7373_(gem, h.player.level, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Speed", "Blink forward six blocks instantly.", "Right-click to absorb"),
                tooltip.stream().map(Component::getString).toList());
        assertTrue(item.m_5812_(gem));

        // Using the gem consumes it and unlocks Dash, and as the first active power unlocked it is
        // also equipped.
        assertEquals("SUCCESS", h.use());
        assertTrue(h.player.mainHand.isEmpty());
        assertTrue(powers(h.player).has(Power.DASH));
        assertEquals(Power.DASH, powers(h.player).activeSlot());

        h.give("superpowers:gem_dash");
        // A duplicate gem is refused: the use fails, the stack keeps its count of one and the
        // player is told why.
        assertEquals("FAIL", h.use());
        assertEquals(1, h.player.mainHand.getCount());
        assertEquals("You already have Dash.", h.player.messages.get(h.player.messages.size() - 1));
    }

    @Test
    void gemsAppearOnlyInChestLootAtTheConfiguredChance() {
        Host h = new Host();
        int gems = h.loot("minecraft:chests/simple_dungeon", 2000).size();
        // At about 8%, 2000 rolls give about 160 gems with a spread near 12, so the bounds of 100
        // and 230 sit roughly five spreads away on each side.
        assertTrue(gems > 100 && gems < 230, "about 8% of 2000 rolls, got " + gems);
        // Gems come only from chests, so 500 zombie rolls must yield none.
        assertEquals(0, h.loot("minecraft:entities/zombie", 500).size());
    }

    @Test
    void activateFiresTheEquippedPower() {
        Host h = withGems("dash");
        h.tick(20);
        h.key("activate");
        assertEquals(6.5, h.player.m_20189_(), 0.3);
        // Energy starts full at 100, the dash costs 20 and one tick of regeneration at 0.25
        // follows the key, giving 80.25; the 80-tick cooldown likewise reads 79.
        assertEquals(80.25, powers(h.player).energy(), 0.01);
        assertEquals(79, powers(h.player).cooldown(Power.DASH));
    }

    @Test
    void cycleEquipsTheNextActivePower() {
        Host h = withGems("dash", "fireball");
        h.key("cycle");
        assertEquals(Power.FIREBALL, powers(h.player).activeSlot());
        // No extra ticks run after the key, so cycling must update the client cache at once.
        assertEquals(Power.FIREBALL, ClientPowerCache.get().activeSlot());
        assertEquals("Equipped Fireball", h.player.messages.get(h.player.messages.size() - 1));
    }

    @Test
    void levitateGrantsFlightThatDrainsEnergyUntilEmpty() {
        Host h = withGems("levitate");
        h.key("flight_toggle");
        h.tick(1);
        assertTrue(h.player.abilities.f_35936_);
        PlayerPowers p = powers(h.player);
        float before = p.energy();
        h.tick(1);
        // Each tick in flight lowers energy by a net quarter point.
        assertEquals(before - 0.25f, p.energy(), 0.001);
        // Leaves one point, which a net drain of 0.25 a tick uses up in four of the ten ticks run
        // next; flight and the ability must then both be off.
        p.spendEnergy(p.energy() - 1);
        h.tick(10);
        assertFalse(p.flightOn());
        assertFalse(h.player.abilities.f_35936_);
    }

    @Test
    void doubleJumpBoostsInMidAir() {
        Host h = withGems("double_jump");
        h.jump();
        // Three ticks leave the player airborne, so the second jump is a mid-air one: it sets
        // upward speed 0.41 and raises the position by 0.5.
        h.tick(3);
        double y = h.player.m_20186_();
        h.jump();
        assertEquals(0.41, h.player.m_20184_().f_82480_, 0.01);
        assertEquals(y + 0.5, h.player.m_20186_(), 0.01);
        // The server grants one air jump until landing, and none on the ground.
        Network.CHANNEL.sendToServer(PacketDoubleJump.INSTANCE);
        assertEquals(0.41, h.player.m_20184_().f_82480_, 0.01);
        // Forty ticks let the player land; a double-jump request on the ground then leaves
        // vertical speed at zero.
        h.tick(40);
        Network.CHANNEL.sendToServer(PacketDoubleJump.INSTANCE);
        assertEquals(0, h.player.m_20184_().f_82480_);
        h.jump();
        h.tick(3);
        // Landing restores the air jump, so a fresh ground jump followed by a mid-air one boosts
        // again.
        h.jump();
        assertEquals(0.41, h.player.m_20184_().f_82480_, 0.01);
    }

    @Test
    void menuEquipsActivesTogglesPassivesAndClosesOnG() {
        Host h = withGems("dash", "updraft", "glide");
        h.key("open_menu");
        assertInstanceOf(PowersScreen.class, h.mc.f_91080_);
        assertTrue(h.click(100, 176));                  // Flight & Air
        assertTrue(h.click(200 + 176 * 2, 142));        // Updraft card
        assertEquals(Power.UPDRAFT, powers(h.player).activeSlot());
        // Glide was switched on when it was first unlocked, so clicking its card switches it off.
        assertTrue(h.click(200, 100));                  // Glide card
        assertFalse(powers(h.player).isPassiveOn(Power.GLIDE));
        BufferedImage away = h.frame(600, 400);
        // With the cursor at (200, 100) the tooltip box starts 12 right and 12 up at (212, 88),
        // padded by 3 to (209, 85), so pixel (215, 90) falls inside it.
        BufferedImage over = h.frame(200, 100);
        assertNotEquals(away.getRGB(215, 90), over.getRGB(215, 90), "tooltip beside the cursor");
        h.key("open_menu");
        assertNull(h.mc.f_91080_);
    }

    @Test
    void hudShowsPowerCooldownAndEnergyUnlessEmptyOrHidden() {
        Host h = new Host();
        // With no powers the HUD draws nothing here, so this pixel is the background that the
        // hidden-HUD frame must match.
        int sky = h.frame(-1, -1).getRGB(8, 476);
        h = withGems("dash");
        int border = h.frame(-1, -1).getRGB(8, 476);
        assertEquals(0xFF49E0F2, border);
        int icon = h.frame(-1, -1).getRGB(20, 479);
        h.key("activate");
        h.tick(10);
        BufferedImage f = h.frame(-1, -1);
        assertNotEquals(icon, f.getRGB(20, 479), "cooldown shade");
        // Energy is 80.25 after the dash and 82.75 after ten more ticks at 0.25, so the probes 75
        // and 85 pixels past x 42 fall on either side of the fill's edge.
        assertEquals(0xFF49E0F2, f.getRGB(42 + 75, 490), "energy fill at 80%");
        assertNotEquals(0xFF49E0F2, f.getRGB(42 + 85, 490));
        // Setting this options flag must hide the HUD, bringing back the empty-HUD pixel.
        h.mc.f_91066_.f_92062_ = true;
        assertEquals(sky, h.frame(-1, -1).getRGB(8, 476));
    }

    @Test
    void passivesAndUpkeepRunEachServerTick() {
        Host h = withGems("aqua_affinity", "swift_feet", "pyro_immunity", "glide", "water_walking", "dash");
        assertTrue(h.player.effects.keySet().containsAll(List.of(MobEffects.f_19608_, MobEffects.f_19593_,
                MobEffects.f_19596_, MobEffects.f_19607_)));
        h.player.m_6021_(0, 20, 0);
        h.tick(10);
        // Lifted to height 20 with Glide on, the player falls at a steady vertical speed of -0.08
        // within ten ticks.
        assertEquals(-0.08, h.player.m_20184_().f_82480_, 1e-6, "glide");
        h.tick(300);
        assertTrue(h.player.m_20096_());
        // After 300 ticks the player has landed with all 20 health, so a glided landing deals no
        // fall damage.
        assertEquals(20, h.player.health, "no fall damage after a glide");
        h.player.level.water.addAll(List.of(new BlockPos(5, 0, 5), new BlockPos(5, 1, 5)));
        h.player.m_6021_(5.5, 1.5, 5.5);
        h.player.m_20334_(0, 0, 0);
        h.tick(10);
        // Standing over water two blocks deep with no starting motion, the player must stay on the
        // surface at 1.5.
        assertEquals(1.5, h.player.m_20186_(), 1e-6, "water walking");
        PlayerPowers p = powers(h.player);
        p.spendEnergy(10);
        p.setCooldown(Power.DASH, 5);
        h.tick(4);
        // Spending 10 from full leaves 90, and four ticks at 0.25 bring it to 91, while the 5-tick
        // cooldown counts down to 1.
        assertEquals(91, p.energy(), 1e-4);
        assertEquals(1, p.cooldown(Power.DASH));
        h.tick(6);
        // After six more ticks with no key pressed, the client copy must equal the server state,
        // so the server pushes these changes on its own.
        assertEquals(p.serializeNBT().toString(), ClientPowerCache.get().serializeNBT().toString());
    }

    @Test
    void defensivePowersScaleDamage() {
        Host h = withGems("stone_skin", "pyro_immunity", "feather_fall");
        h.hurt("generic", 10);
        // Stone Skin scales the 10 damage to 8, taking health from 20 to 12.
        assertEquals(12, h.player.health, 1e-4);
        h.hurt("fire", 5);
        h.player.m_6021_(0, 30, 0);
        h.tick(40);
        assertTrue(h.player.m_20096_());
        // Pyro Immunity cancels the fire damage and Feather Fall the fall from height 30, so
        // health stays at 12 through both.
        assertEquals(12, h.player.health, 1e-4);
    }

    @Test
    void powersPersistThroughRelogDeathAndDimensionChange() {
        Host h = withGems("dash", "updraft", "glide", "levitate");
        PlayerPowers p = powers(h.player);
        p.setPassive(Power.GLIDE, false);
        p.setActiveSlot(Power.UPDRAFT);
        p.spendEnergy(30);
        p.setCooldown(Power.DASH, 50);
        p.setFlight(true);
        String saved = p.serializeNBT().toString();

        // Each change of player below is compared with the same saved string, so a field dropped
        // when copying or syncing shows up as a mismatch.
        h.relog();
        assertEquals(saved, powers(h.player).serializeNBT().toString());
        assertEquals(saved, ClientPowerCache.get().serializeNBT().toString());
        h.die();
        assertEquals(saved, powers(h.player).serializeNBT().toString());
        h.dim();
        assertEquals(saved, powers(h.player).serializeNBT().toString());
        assertEquals(saved, ClientPowerCache.get().serializeNBT().toString());
        h.leaveEnd();
        assertEquals(saved, powers(h.player).serializeNBT().toString());
        // Ten ticks change energy and cooldown, so from here only the server and the client are
        // compared, not the saved string.
        h.tick(10);
        assertEquals(powers(h.player).serializeNBT().toString(), ClientPowerCache.get().serializeNBT().toString());
    }

    @Test
    void configFileChangesTheBalance() throws Exception {
        try {
            // A regen of 20 per second gives one point a tick; the multipliers double the 80-tick
            // dash cooldown to 160 and halve its cost of 20 to 10.
            config("[energy]\nmax_energy = 200\nregen_per_second = 20.0\n[gems]\nloot_chance = 1.0\n"
                    + "[balance]\ncooldown_multiplier = 2.0\nenergy_cost_multiplier = 0.5\nallow_creative_flight = false\n");
            Host h = withGems("dash", "levitate");
            PlayerPowers p = powers(h.player);
            float energy = p.energy();
            h.tick(1);
            assertEquals(energy + 1, p.energy(), 1e-4);
            h.key("activate");
            assertEquals(159, p.cooldown(Power.DASH));
            // Energy gains one on the tick before the key, loses 10 to the dash and gains one on
            // the tick after it, which also turns 160 into the 159 above.
            assertEquals(energy + 1 - 10 + 1, p.energy(), 1e-4);
            assertEquals(10, h.loot("minecraft:chests/simple_dungeon", 10).size());
            h.key("flight_toggle");
            h.tick(1);
            // With creative flight disallowed, the toggle neither turns flight on nor grants the
            // ability.
            assertFalse(p.flightOn());
            assertFalse(h.player.abilities.f_35936_);
            p.addEnergy(500);
            // Adding 500 stops at the configured maximum of 200.
            assertEquals(200, p.energy(), 1e-4);
        } finally {
            config("");
        }
    }
}
