// Stand-in for Forge 47: what a packet handler is given.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        public boolean handled;

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The handler already runs on the main thread here. */
        public void enqueueWork(Runnable work) { work.run(); }

        /** The server player who sent it, or null on the client. */
        public ServerPlayer getSender() { return sender; }

        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
