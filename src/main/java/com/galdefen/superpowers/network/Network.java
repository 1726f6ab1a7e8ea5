/*
 * Owns the mod's single network channel and binds every packet type to it. For each type,
 * register() wires an encoder, a decoder and a main-thread handler, giving each a numeric id.
 * Client and server both run this, so both sides must register the same types in the same order.
 * VERSION gates connections.
 */
package com.galdefen.superpowers.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Network {

    /**
     * Both version predicates accept only an exact "1". Changing it makes peers with the old value
     * refuse the channel.
     */
    private static final String VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("superpowers", "main"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals
    );

    /**
     * Discriminator counter: each registration takes the current value, then increments it.
     */
    private static int id = 0;

    /**
     * Ids follow call order: sync 0, activate 1, cycle 2, set slot 3, passive 4, flight 5, double
     * jump 6. Inserting or moving a line shifts every later id.
     */
    public static void register() {
        CHANNEL.messageBuilder(PacketSyncPowers.class, id++)
                .encoder(PacketSyncPowers::encode).decoder(PacketSyncPowers::decode)
                .consumerMainThread(PacketSyncPowers::handle).add();
        CHANNEL.messageBuilder(PacketActivatePower.class, id++)
                .encoder(PacketActivatePower::encode).decoder(PacketActivatePower::decode)
                .consumerMainThread(PacketActivatePower::handle).add();
        CHANNEL.messageBuilder(PacketCyclePower.class, id++)
                .encoder(PacketCyclePower::encode).decoder(PacketCyclePower::decode)
                .consumerMainThread(PacketCyclePower::handle).add();
        CHANNEL.messageBuilder(PacketSetActiveSlot.class, id++)
                .encoder(PacketSetActiveSlot::encode).decoder(PacketSetActiveSlot::decode)
                .consumerMainThread(PacketSetActiveSlot::handle).add();
        CHANNEL.messageBuilder(PacketTogglePassive.class, id++)
                .encoder(PacketTogglePassive::encode).decoder(PacketTogglePassive::decode)
                .consumerMainThread(PacketTogglePassive::handle).add();
        CHANNEL.messageBuilder(PacketToggleFlight.class, id++)
                .encoder(PacketToggleFlight::encode).decoder(PacketToggleFlight::decode)
                .consumerMainThread(PacketToggleFlight::handle).add();
        CHANNEL.messageBuilder(PacketDoubleJump.class, id++)
                .encoder(PacketDoubleJump::encode).decoder(PacketDoubleJump::decode)
                .consumerMainThread(PacketDoubleJump::handle).add();
    }

    private Network() {}
}
