/*
 * Registers the PlayerPowers class as a capability type during the mod-bus
 * RegisterCapabilitiesEvent, so capability lookups for that type can resolve.
 */
package com.galdefen.superpowers.event;

import com.galdefen.superpowers.power.PlayerPowers;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mod bus, not game bus, because RegisterCapabilitiesEvent fires there.
 */
@Mod.EventBusSubscriber(modid = "superpowers", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RegisterCapabilities {

    private RegisterCapabilities() {}

    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        event.register(PlayerPowers.class);
    }
}
