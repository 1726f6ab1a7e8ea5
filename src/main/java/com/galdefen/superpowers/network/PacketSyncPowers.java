/*
 * Wraps a PlayerPowers snapshot as an NBT tag. of() serializes the store, and the channel writes
 * and reads the tag. handle() passes it to ClientPowerCache only on the client dist. Server
 * handlers send it after any state change.
 */
package com.galdefen.superpowers.network;

import com.galdefen.superpowers.client.ClientPowerCache;
import com.galdefen.superpowers.power.PlayerPowers;
import com.galdefen.superpowers.power.Power;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> client sync of the player's powers as NBT; the client-side handler
 * passes it to ClientPowerCache.
 */
public class PacketSyncPowers {

    private final CompoundTag payload;

    public PacketSyncPowers(CompoundTag tag) { this.payload = tag; }

    public static PacketSyncPowers of(PlayerPowers pp) {
        // The tag is taken at call time, so later store changes are not reflected in an already
        // built packet.
        return new PacketSyncPowers(pp.serializeNBT());
    }

    public static void encode(PacketSyncPowers msg, FriendlyByteBuf buf) { buf.m_130079_(msg.payload); }
    public static PacketSyncPowers decode(FriendlyByteBuf buf) { return new PacketSyncPowers(buf.m_130260_()); }

    public static void handle(PacketSyncPowers msg, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier means ClientPowerCache is only touched when running on Dist.CLIENT,
        // keeping client-only code off a dedicated server.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientPowerCache.update(msg.payload)
            )
        );
        ctx.get().setPacketHandled(true);
    }

    /**
     * Returns null in three cases: no payload, no activeSlot entry, or a stored name that is not a
     * Power constant, such as one left over from a renamed enum value.
     */
    public Power activeSlotOrNull() {
        if (payload == null || !payload.m_128441_("activeSlot")) return null;
        try {
            return Power.valueOf(payload.m_128461_("activeSlot"));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
