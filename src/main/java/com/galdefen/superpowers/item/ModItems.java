/*
 * Declares one deferred gem item per Power, registered in the superpowers namespace as gem_ plus
 * the power key, and keeps the registry handles in an enum map for lookup by power.
 */
package com.galdefen.superpowers.item;

import com.galdefen.superpowers.power.Power;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> REGISTRY =
            DeferredRegister.create(ForgeRegistries.ITEMS, "superpowers");

    /** One gem item per power, keyed by {@link Power}. */
    public static final Map<Power, RegistryObject<PowerGemItem>> GEMS = new EnumMap<>(Power.class);

    static {
        for (Power p : Power.values()) {
            // Each supplier captures its own p: a power with key storm yields gem_storm, built
            // with that power once the register fires.
            GEMS.put(p, REGISTRY.register("gem_" + p.key(), () -> new PowerGemItem(p)));
        }
    }

    private ModItems() {}
}
