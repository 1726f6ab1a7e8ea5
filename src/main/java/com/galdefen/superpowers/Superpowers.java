/*
 * Bootstraps the mod: the constructor takes the mod event bus, attaches the item and loot-modifier
 * registers to it, adds listeners for common setup and creative-tab filling, registers a common
 * TOML config and subscribes this instance to the game event bus. The registers must be attached
 * in the constructor so their entries exist before registration runs. Network channel setup waits
 * until common setup fires.
 */
package com.galdefen.superpowers;

import com.galdefen.superpowers.config.Config;
import com.galdefen.superpowers.item.ModItems;
import com.galdefen.superpowers.loot.ModLootModifiers;
import com.galdefen.superpowers.network.Network;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Superpowers.MODID)
public final class Superpowers {
    public static final String MODID = "superpowers";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Superpowers() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.REGISTRY.register(modBus);
        ModLootModifiers.REGISTRY.register(modBus);

        modBus.addListener(this::commonSetup);
        modBus.addListener(this::addCreative);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "superpowers-common.toml");
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers packet registration to the main thread instead of running it on the
        // parallel setup thread.
        event.enqueueWork(Network::register);
        LOGGER.info("Superpowers initialised");
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only these two tab keys receive items; every entry of the GEMS map is added, in the
        // map's iteration order.
        if (event.getTabKey() == CreativeModeTabs.f_256968_
                || event.getTabKey() == CreativeModeTabs.f_256869_) {
            ModItems.GEMS.values().forEach(reg -> event.m_246326_(reg.get()));
        }
    }
}
