// Stand-in for Minecraft 1.20.1: the client's player, mirroring the server player as the game's
// sync packets would.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ServerPlayer server;
    private boolean inWater;

    public LocalPlayer(Level level, ServerPlayer server) {
        super(level);
        this.server = server;
        mirror();
    }

    public void mirror() {
        m_6034_(server.m_20185_(), server.m_20186_(), server.m_20189_());
        m_20256_(server.m_20184_());
        onGround = server.m_20096_();
        inWater = server.m_20069_();
        abilities.f_35936_ = server.abilities.f_35936_;
        abilities.f_35935_ = server.abilities.f_35935_;
    }

    @Override
    public boolean m_20069_() { return inWater; }
}
