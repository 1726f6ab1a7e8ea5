// Stand-in for Minecraft 1.20.1: a bolt that strikes living entities within 3 blocks, then fades.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public ServerPlayer cause;

    public LightningBolt(Level level) { super(level); }

    public void m_20879_(ServerPlayer player) { cause = player; }

    @Override
    protected boolean noGravity() { return true; }

    @Override
    public void tick() {
        super.tick();
        if (f_19797_ == 1) {
            // Hits only living entities; the game's bolt strikes any entity in range.
            for (LivingEntity e : level.m_6443_(LivingEntity.class, m_20191_().m_82400_(3), e -> true)) {
                e.m_6469_(new DamageSource("lightningBolt"), 5);
            }
        }
        if (f_19797_ >= 3) removed = true;
    }
}
