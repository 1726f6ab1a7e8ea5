/*
 * Keeps a single static PlayerPowers that update() overwrites in place from an NBT tag, so
 * references returned by get() stay current; every update records System.nanoTime(), even when the
 * tag is null.
 */
package com.galdefen.superpowers.client;

import com.galdefen.superpowers.power.PlayerPowers;

import net.minecraft.nbt.CompoundTag;

/**
 * Client-side mirror of the local player's powers.
 */
public final class ClientPowerCache {
    private static final PlayerPowers DATA = new PlayerPowers();
    private static long lastUpdateNanos = 0L;

    private ClientPowerCache() {
    }

    public static PlayerPowers get() {
        return DATA;
    }

    public static long lastUpdateNanos() {
        return lastUpdateNanos;
    }

    public static void update(CompoundTag tag) {
        if (tag != null)
            DATA.deserializeNBT(tag);
        lastUpdateNanos = System.nanoTime();
    }
}
