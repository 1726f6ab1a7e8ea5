/*
 * Sends a power and an on/off flag from client to server. The server stores the flag in the
 * sender's powers and then syncs the full state back to that client.
 */
package com.galdefen.superpowers.network;

import com.galdefen.superpowers.power.PlayerPowersProvider;
import com.galdefen.superpowers.power.Power;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client -> server: turns a power's passive flag on or off. */
public class PacketTogglePassive {

    private final Power power;
    private final boolean on;

    public PacketTogglePassive(Power power, boolean on) { this.power = power; this.on = on; }

    /**
     * Write order is power then boolean; decode must read them in that same order.
     */
    public static void encode(PacketTogglePassive msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.power); buf.writeBoolean(msg.on);
    }
    public static PacketTogglePassive decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the enum is read before the boolean, matching
        // encode.
        return new PacketTogglePassive(buf.m_130066_(Power.class), buf.readBoolean());
    }

    public static void handle(PacketTogglePassive msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            sp.getCapability(PlayerPowersProvider.CAP).ifPresent(store -> {
                // The flag is stored as given; this handler does not check whether the player owns
                // the power.
                store.setPassive(msg.power, msg.on);
                // Syncing right after the change keeps the client's passive toggles in step with
                // the server.
                Network.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), PacketSyncPowers.of(store));
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
