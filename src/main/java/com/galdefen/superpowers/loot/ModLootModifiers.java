/*
 * Registers the loot modifier codec in the "superpowers" namespace through a deferred register,
 * which must be attached to the mod event bus before POWER_GEM can resolve.
 */
package com.galdefen.superpowers.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModLootModifiers {

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "superpowers");

    /**
     * The "power_gem" id is what a global loot modifier data file names to select
     * PowerGemLootModifier.CODEC.
     */
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> POWER_GEM =
            REGISTRY.register("power_gem", () -> PowerGemLootModifier.CODEC);

    private ModLootModifiers() {}
}
