// Stand-in for Minecraft 1.20.1: a fireball that flies straight and bursts on the ground or the
// first living entity it reaches, hurting what is near.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import standin.Host;

public class LargeFireball extends Entity {
    public final LivingEntity owner;
    private final Vec3 heading;
    private final int power;

    public LargeFireball(Level level, LivingEntity owner, double dx, double dy, double dz, int power) {
        super(level);
        this.owner = owner;
        this.heading = new Vec3(dx, dy, dz).m_82541_();
        this.power = power;
    }

    @Override
    protected boolean noGravity() { return true; }

    @Override
    public void tick() {
        m_20256_(heading);
        super.tick();
        List<LivingEntity> hit = level.m_6443_(LivingEntity.class, m_20191_(), e -> e != owner);
        if (m_20096_() || !hit.isEmpty()) {
            removed = true;
            Host.log(this + " bursts");
            // Living entities in the box grown by 1 + 2 * power, owner included, take a flat 6;
            // the game makes an explosion instead.
            for (LivingEntity e : level.m_6443_(LivingEntity.class, m_20191_().m_82400_(1 + 2 * power), e -> true)) {
                e.m_6469_(new DamageSource("fireball"), 6);
            }
        } else if (f_19797_ > 100) {
            removed = true;
        }
    }
}
