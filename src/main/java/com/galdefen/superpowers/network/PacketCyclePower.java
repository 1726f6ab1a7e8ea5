/*
 * Handled on the server by advancing the sender's active slot. When cycleActive reports a new
 * power, the player gets an action-bar message with its display name. The full powers state is
 * then synced back to that client.
 */
package com.galdefen.superpowers.network;

import com.galdefen.superpowers.power.PlayerPowersProvider;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client tells server to cycle active slot. */
public class PacketCyclePower {

    public static final PacketCyclePower INSTANCE = new PacketCyclePower();
    public PacketCyclePower() {}
    public static void encode(PacketCyclePower msg, FriendlyByteBuf buf) {}
    public static PacketCyclePower decode(FriendlyByteBuf buf) { return INSTANCE; }

    public static void handle(PacketCyclePower msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            sp.getCapability(PlayerPowersProvider.CAP).ifPresent(store -> {
                // cycleActive may return null, for example when there is nothing to cycle to; only
                // the message is skipped then.
                var newP = store.cycleActive();
                if (newP != null) sp.m_5661_(Component.m_237110_("superpowers.msg.equipped", newP.displayName()), true);
                // The sync is sent even when nothing changed, so the client's cache always matches
                // the server.
                Network.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), PacketSyncPowers.of(store));
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
