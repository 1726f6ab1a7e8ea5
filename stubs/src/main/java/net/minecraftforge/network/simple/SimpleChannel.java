// Stand-in for Forge 47: a channel of registered messages. Client and server share one JVM, so a
// message is encoded, decoded and handled at once; one for a player reaches the client only if
// that player is the one the client plays.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final ResourceLocation name;
    public final Map<Class<?>, MessageBuilder<?>> messages = new LinkedHashMap<>();
    /** The last message of each type that reached the client. */
    public final Map<Class<?>, Object> lastToClient = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return new MessageBuilder<>(this, type, id); }

    public <M> void sendToServer(M message) { deliver(message, Minecraft.m_91087_().f_91074_.server); }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (Minecraft.m_91087_().f_91074_.server != target.target()) return;
        deliver(message, null);
        lastToClient.put(message.getClass(), message);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        MessageBuilder<M> m = (MessageBuilder<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        m.encoder.accept(message, buf);
        M received = m.decoder.apply(buf.flip());
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        m.consumer.accept(received, () -> ctx);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        public final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }
        /**
         * Forge wraps this handler to run on the main thread and marks the packet handled; this
         * stub only stores it, so handled stays as the handler leaves it.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> c) { consumer = c; return this; }

        public void add() {
            if (channel.messages.values().stream().anyMatch(m -> m.id == id)) throw new IllegalStateException("duplicate message id " + id);
            channel.messages.put(type, this);
        }
    }
}
