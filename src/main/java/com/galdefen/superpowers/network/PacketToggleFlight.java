/*
 * Carries no data. The server always tries LEVITATE for the sender, whatever its active slot
 * holds. Ownership and cooldown checks belong to PowerActivator.tryActivate.
 */
package com.galdefen.superpowers.network;

import com.galdefen.superpowers.power.PlayerPowersProvider;
import com.galdefen.superpowers.power.Power;
import com.galdefen.superpowers.power.PowerActivator;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client asks the server to activate LEVITATE for this player. */
public class PacketToggleFlight {

    /**
     * Stateless, so decode returns this shared instance each time.
     */
    public static final PacketToggleFlight INSTANCE = new PacketToggleFlight();
    public PacketToggleFlight() {}
    public static void encode(PacketToggleFlight msg, FriendlyByteBuf buf) {}
    public static PacketToggleFlight decode(FriendlyByteBuf buf) { return INSTANCE; }

    public static void handle(PacketToggleFlight msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            // A packet with no sending player is dropped.
            if (sp == null) return;
            sp.getCapability(PlayerPowersProvider.CAP).ifPresent(store -> {
                // Sends no sync itself; any state update is left to tryActivate.
                PowerActivator.tryActivate(sp, store, Power.LEVITATE);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
