/*
 * Handles game-bus events that keep each player's power capability attached, carry it across
 * respawn, send it to the client and apply it during play. Every player entity gets a new provider
 * when it is built. A clone copies the old entity's data into the new one. Login and dimension
 * change send a full sync packet to that player only. Each end-of-tick and each hurt event on a
 * player is passed to PowerEffects, whose damage result can scale the hit or cancel it. Each
 * handler does nothing if the capability is absent.
 */
package com.galdefen.superpowers.event;

import com.galdefen.superpowers.network.Network;
import com.galdefen.superpowers.network.PacketSyncPowers;
import com.galdefen.superpowers.power.PlayerPowersProvider;
import com.galdefen.superpowers.power.PowerEffects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * With no bus argument this subscribes on the Forge game bus, unlike RegisterCapabilities, which
 * uses the mod bus.
 */
@Mod.EventBusSubscriber(modid = "superpowers")
public final class CommonEvents {

    private CommonEvents() {}

    /** Attach the PlayerPowers capability to every player entity. */
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> e) {
        if (e.getObject() instanceof Player) {
            PlayerPowersProvider provider = new PlayerPowersProvider();
            e.addCapability(PlayerPowersProvider.ID, provider);
            // Ties the provider's invalidation to the entity's, so its handles stop resolving once
            // the entity's capabilities are invalidated.
            e.addListener(provider::invalidate);
        }
    }

    /** Copy capability on death/respawn so unlocks survive. */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone e) {
        // The original entity's capabilities are already invalidated when Clone fires, so they are
        // revived to read them and invalidated again after the copy. Without reviveCaps the
        // ifPresent finds nothing and the unlocks are lost.
        e.getOriginal().reviveCaps();
        e.getOriginal().getCapability(PlayerPowersProvider.CAP).ifPresent(old ->
                e.getEntity().getCapability(PlayerPowersProvider.CAP).ifPresent(now ->
                        now.copyFrom(old)));
        e.getOriginal().invalidateCaps();
    }

    /** Sync caps on login. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // The ServerPlayer check keeps the send on the server, which is the side that can target
        // PacketDistributor.PLAYER.
        if (e.getEntity() instanceof ServerPlayer sp) {
            sp.getCapability(PlayerPowersProvider.CAP).ifPresent(p ->
                    Network.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                            PacketSyncPowers.of(p)));
        }
    }

    /**
     * Sends the same full sync as login, so the client's copy stays current after the switch.
     */
    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) {
            sp.getCapability(PlayerPowersProvider.CAP).ifPresent(p ->
                    Network.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                            PacketSyncPowers.of(p)));
        }
    }

    /** Server-side per-tick power effects. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Player ticks fire twice, at START and at END; effects run once, at END.
        if (e.phase != TickEvent.Phase.END) return;
        if (e.player instanceof ServerPlayer sp) {
            sp.getCapability(PlayerPowersProvider.CAP).ifPresent(p -> {
                PowerEffects.serverTick(sp, p);
            });
        }
    }

    /**
     * HIGH priority runs this before listeners at normal priority, so they see the scaled amount
     * or a cancelled event.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent e) {
        if (e.getEntity() instanceof Player player) {
            player.getCapability(PlayerPowersProvider.CAP).ifPresent(p -> {
                float scaled = PowerEffects.modifyIncomingDamage(p, e.getSource(), e.getAmount());
                // A result of zero or less cancels the hurt instead of setting the amount to zero;
                // a result of 3.5 replaces the original amount.
                if (scaled <= 0) e.setCanceled(true);
                else e.setAmount(scaled);
            });
        }
    }
}
