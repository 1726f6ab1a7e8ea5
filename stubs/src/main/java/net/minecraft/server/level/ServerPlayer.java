// Stand-in for Minecraft 1.20.1: the server's player.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) { super(level); }

    public ServerLevel m_284548_() { return (ServerLevel) level; }

    /** Sends the abilities to the client player that mirrors this one. */
    @Override
    public void m_6885_() {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local != null && local.server == this) local.mirror();
    }
}
