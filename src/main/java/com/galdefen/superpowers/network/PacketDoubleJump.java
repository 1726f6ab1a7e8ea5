package com.galdefen.superpowers.network;

import com.galdefen.superpowers.power.PlayerPowersProvider;
import com.galdefen.superpowers.power.Power;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client requests a double jump: if DOUBLE_JUMP is owned and on, grant server-authoritative upward velocity once in
 * mid-air until the player lands.
 */
public class PacketDoubleJump {

    public static final PacketDoubleJump INSTANCE = new PacketDoubleJump();
    public PacketDoubleJump() {}
    public static void encode(PacketDoubleJump msg, FriendlyByteBuf buf) {}
    public static PacketDoubleJump decode(FriendlyByteBuf buf) { return INSTANCE; }

    /**
     * Checks run in order: owned, passive on, not on ground, and air jump unused.
     */
    public static void handle(PacketDoubleJump msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            sp.getCapability(PlayerPowersProvider.CAP).ifPresent(store -> {
                if (!store.has(Power.DOUBLE_JUMP) || !store.isPassiveOn(Power.DOUBLE_JUMP)) return;
                if (sp.m_20096_() || store.airJumpUsed) return;
                // Set before moving the player, so repeat packets in the same airtime do nothing
                // until airJumpUsed is cleared.
                store.airJumpUsed = true;
                // Set Y velocity, flag the motion for sync and reset fall distance.
                Vec3 m = sp.m_20184_();
                // Vertical speed is replaced with 0.5, not added to, while horizontal speed is
                // kept.
                sp.m_20334_(m.f_82479_, 0.5, m.f_82481_);
                sp.f_19864_ = true;
                sp.f_19789_ = 0f;
                // Syncs so the client sees airJumpUsed.
                Network.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), PacketSyncPowers.of(store));
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
