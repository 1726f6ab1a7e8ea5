/*
 * Drives the client side of the powers on every client tick: double-jump detection, opening the
 * menu and sending activate, cycle and flight-toggle requests to the server. The nested
 * ModBusEvents class registers the key mappings and the HUD overlay on the mod bus, while
 * ClientEvents itself listens on the game bus. Two static flags carry double-jump state from one
 * tick to the next. All gating reads the ClientPowerCache mirror, and the client only sends
 * request packets, never changing powers itself.
 */
package com.galdefen.superpowers.client;

import com.galdefen.superpowers.Superpowers;
import com.galdefen.superpowers.client.screen.PowersScreen;
import com.galdefen.superpowers.network.Network;
import com.galdefen.superpowers.network.PacketActivatePower;
import com.galdefen.superpowers.network.PacketCyclePower;
import com.galdefen.superpowers.network.PacketDoubleJump;
import com.galdefen.superpowers.network.PacketToggleFlight;
import com.galdefen.superpowers.power.PlayerPowers;
import com.galdefen.superpowers.power.Power;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side once-per-tick handler. Watches for jumps in mid-air (for Double
 * Jump),
 * activation key presses, and menu-open key presses.
 */
@Mod.EventBusSubscriber(modid = Superpowers.MODID, value = Dist.CLIENT)
public final class ClientEvents {
    private ClientEvents() {
    }

    /** Bus-wired registrations (mod-bus events). */
    @Mod.EventBusSubscriber(modid = Superpowers.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBusEvents {
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            KeyBindings.register(event);
        }

        @SubscribeEvent
        public static void registerOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("power_hud", PowerHudOverlay.INSTANCE);
        }
    }

    /**
     * True once the extra jump has been spent during the current airborne span; cleared only on a
     * tick where the player is on the ground.
     */
    private static boolean airJumpUsed = false;
    /**
     * The previous tick's jumpHeld value, used for edge detection.
     */
    private static boolean jumpHeldLastTick = false;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Ticks fire in START and END phases; handling only END prevents every key press from
        // being processed twice.
        if (event.phase != TickEvent.Phase.END)
            return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null)
            return;

        PlayerPowers powers = ClientPowerCache.get();

        // ── Double Jump ──
        boolean onGround = mc.f_91074_.m_20096_();
        if (onGround)
            airJumpUsed = false;

        boolean jumpHeld = mc.f_91066_.f_92089_.m_90857_() && mc.f_91080_ == null;
        // Rising edge only: for held states false, true, true over three ticks, justPressed is
        // true just on the second, so holding jump cannot chain air jumps.
        boolean justPressed = jumpHeld && !jumpHeldLastTick;
        jumpHeldLastTick = jumpHeld;

        // All conditions must hold: a fresh press while airborne, no air jump yet this span,
        // DOUBLE_JUMP both unlocked and switched on, and the three further player checks all
        // false.
        if (justPressed && !onGround && !airJumpUsed
                && powers.has(Power.DOUBLE_JUMP)
                && powers.isPassiveOn(Power.DOUBLE_JUMP)
                && !mc.f_91074_.m_150110_().f_35935_
                && !mc.f_91074_.m_20069_()
                && !mc.f_91074_.m_20077_()) {
            // Set before sending so at most one packet goes out per airborne span, however often
            // jump is pressed.
            airJumpUsed = true;
            Network.CHANNEL.sendToServer(PacketDoubleJump.INSTANCE);
        }

        // ── Keys ──
        while (KeyBindings.OPEN_MENU.m_90859_()) {
            if (mc.f_91080_ == null)
                mc.m_91152_(new PowersScreen());
        }
        while (KeyBindings.ACTIVATE.m_90859_()) {
            Network.CHANNEL.sendToServer(PacketActivatePower.INSTANCE);
        }
        while (KeyBindings.CYCLE.m_90859_()) {
            Network.CHANNEL.sendToServer(PacketCyclePower.INSTANCE);
        }
        while (KeyBindings.FLIGHT_TOGGLE.m_90859_()) {
            // Presses are still drained when LEVITATE is not unlocked, so they do not pile up for
            // later ticks.
            if (powers.has(Power.LEVITATE))
                Network.CHANNEL.sendToServer(PacketToggleFlight.INSTANCE);
        }
    }
}
