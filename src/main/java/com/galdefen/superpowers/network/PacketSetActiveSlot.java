/*
 * Carries one Power from client to server. The server applies it only if the sender owns that
 * power, then replies with a full sync so the client's view reflects the outcome.
 */
package com.galdefen.superpowers.network;

import com.galdefen.superpowers.power.PlayerPowersProvider;
import com.galdefen.superpowers.power.Power;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client -> server: sets which power is in the active slot. */
public class PacketSetActiveSlot {

    private final Power power;
    public PacketSetActiveSlot(Power power) { this.power = power; }

    /**
     * encode and decode must stay a matched pair around the single enum field; nothing else is
     * written.
     */
    public static void encode(PacketSetActiveSlot msg, FriendlyByteBuf buf) { buf.m_130068_(msg.power); }
    public static PacketSetActiveSlot decode(FriendlyByteBuf buf) { return new PacketSetActiveSlot(buf.m_130066_(Power.class)); }

    public static void handle(PacketSetActiveSlot msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            sp.getCapability(PlayerPowersProvider.CAP).ifPresent(store -> {
                // A null or unowned power leaves the slot as it was. A client asking for a power
                // it lacks is simply ignored.
                if (msg.power != null && store.has(msg.power)) store.setActiveSlot(msg.power);
                // The sync goes out whether or not the slot changed, so a rejected request still
                // resets the client's copy.
                Network.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), PacketSyncPowers.of(store));
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
