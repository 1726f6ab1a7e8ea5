/*
 * Carries no data: a client sends it to ask the server to fire whatever power sits in the sender's
 * active slot. The server reads the slot from its own stored powers and passes the result to
 * PowerActivator.
 */
package com.galdefen.superpowers.network;

import com.galdefen.superpowers.power.PlayerPowersProvider;
import com.galdefen.superpowers.power.Power;
import com.galdefen.superpowers.power.PowerActivator;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PacketActivatePower {

    /**
     * With no fields, every decode can share this one instance.
     */
    public static final PacketActivatePower INSTANCE = new PacketActivatePower();
    public PacketActivatePower() {}
    public static void encode(PacketActivatePower msg, FriendlyByteBuf buf) {}
    public static PacketActivatePower decode(FriendlyByteBuf buf) { return INSTANCE; }

    /**
     * Work is queued onto the main thread; marking the packet handled happens at once, before that
     * work runs.
     */
    public static void handle(PacketActivatePower msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            // A null sender means the packet did not come from a server-side player, so nothing is
            // done.
            if (sp == null) return;
            sp.getCapability(PlayerPowersProvider.CAP).ifPresent(store -> {
                Power active = store.activeSlot();
                // An empty slot makes the packet a no-op.
                if (active != null) PowerActivator.tryActivate(sp, store, active);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
