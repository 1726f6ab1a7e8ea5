package com.galdefen.superpowers.power;

import com.galdefen.superpowers.Superpowers;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one player's {@link PlayerPowers} as a capability and saves it with the player's data.
 */
public class PlayerPowersProvider implements ICapabilitySerializable<CompoundTag> {

    /** Filled once RegisterCapabilities has registered PlayerPowers. */
    public static final Capability<PlayerPowers> CAP = CapabilityManager.get(new CapabilityToken<>() {});
    /**
     * Only the key for the provider; the capability itself is looked up through CAP.
     */
    public static final ResourceLocation ID = new ResourceLocation(Superpowers.MODID, "player_powers");

    /**
     * Every optional this provider ever hands out wraps this one instance, so the powers stay the
     * same across invalidate() and revival.
     */
    private final PlayerPowers powers = new PlayerPowers();
    private LazyOptional<PlayerPowers> optional = LazyOptional.of(() -> powers);

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Any other capability gets an empty optional, so the cast below only ever runs when cap
        // is CAP.
        if (cap != CAP) return LazyOptional.empty();
        // After invalidate(), only a revived entity still asks, and it gets the same powers again.
        if (!optional.isPresent()) optional = LazyOptional.of(() -> powers);
        return optional.cast();
    }

    /**
     * Saving and loading go straight to the held powers, so the NBT layout is whatever
     * PlayerPowers writes.
     */
    @Override
    public CompoundTag serializeNBT() { return powers.serializeNBT(); }

    @Override
    public void deserializeNBT(CompoundTag tag) { powers.deserializeNBT(tag); }

    /** Called when the player's capabilities are invalidated; holders of the old optional lose it. */
    public void invalidate() { optional.invalidate(); }
}
