/*
 * Turns a player's press of a power into a world effect on the server. tryActivate is the gate: it
 * checks unlock state and kind, flips flight for the toggle power, and for active powers checks
 * cooldown and energy before handing off to execute. The scaled energy cost is spent and the
 * scaled cooldown started only when execute reports success, so a failed effect costs nothing.
 * execute dispatches on the power with one switch case per active power, and spawnRing draws the
 * particle circle that one of them uses.
 */
package com.galdefen.superpowers.power;

import com.galdefen.superpowers.config.Config;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side transformation of a power activation into a concrete in-world
 * effect. Each power has its own implementation here.
 */
public final class PowerActivator {

    private PowerActivator() {}

    /**
     * @return true if the press was actually consumed (power exists, ready, has
     *         enough energy, etc.).
     */
    public static boolean tryActivate(ServerPlayer player, PlayerPowers powers, Power power) {
        // Locked powers are refused before any message or sound.
        if (!powers.has(power)) return false;

        // Toggle powers
        if (power.kind == Power.Kind.TOGGLE) {
            // The toggle path spends no energy and sets no cooldown, so it can be pressed on
            // consecutive ticks.
            powers.setFlight(!powers.flightOn());
            player.m_5661_(Component.m_237115_(powers.flightOn()
                    ? "superpowers.msg.flight_on" : "superpowers.msg.flight_off"), true);
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11886_, SoundSource.PLAYERS, 0.4f, 1.4f);
            return true;
        }

        // PASSIVE powers end here with false.
        if (power.kind != Power.Kind.ACTIVE) return false;

        if (powers.cooldown(power) > 0) {
            player.m_5661_(Component.m_237110_("superpowers.msg.cooldown",
                    String.format("%.1f", powers.cooldown(power) / 20.0)), true);
            return false;
        }
        // The configured multiplier scales the base cost; FIREBALL's 25 at a multiplier of 1.5
        // costs 37.5.
        float cost = (float) (power.energyCost * Config.ENERGY_COST_MULTIPLIER.get());
        if (!powers.canAfford(cost)) {
            player.m_5661_(Component.m_237115_("superpowers.msg.no_energy"), true);
            return false;
        }

        // The effect runs before any charge, so a false result leaves energy and cooldown
        // untouched.
        if (!execute(player, power)) return false;

        powers.spendEnergy(cost);
        // The product is truncated to int. FIREBALL's 60 ticks at 0.5 gives 30, and a multiplier
        // of 0 yields 0, which setCooldown treats as no cooldown at all.
        powers.setCooldown(power, (int) (power.cooldownTicks() * Config.COOLDOWN_MULTIPLIER.get()));
        return true;
    }

    private static boolean execute(ServerPlayer player, Power power) {
        ServerLevel level = player.m_284548_();
        Vec3 look = player.m_20154_();
        Vec3 eye  = player.m_146892_();

        // Every ACTIVE constant has a case here, so the trailing false return is reached only by
        // other powers.
        switch (power) {
            case TIDAL_WAVE: {
                AABB area = player.m_20191_().m_82400_(5.5);
                // The predicate keeps the caster out of every area search in this switch.
                List<LivingEntity> hits = level.m_6443_(LivingEntity.class, area, e -> e != player);
                for (LivingEntity e : hits) {
                    Vec3 push = e.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(1.6)
                            .m_82520_(0, 0.5, 0);
                    e.m_20256_(push);
                    e.f_19864_ = true;
                    e.m_6469_(level.m_269111_().m_269063_(), 4f);
                }
                spawnRing(level, player.m_20182_(), ParticleTypes.f_123769_, 36);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11917_,
                        SoundSource.PLAYERS, 1.2f, 0.7f);
                return true;
            }
            case HYDRO_BLAST: {
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_,
                        SoundSource.PLAYERS, 1.0f, 1.6f);
                // The search box is built from the eye and a point computed from the look vector
                // with factor 20. Only the single entity chosen by the min comparator is affected.
                // With no entity in the box the case still returns true, so energy and cooldown
                // are still charged.
                AABB area = new AABB(eye, eye.m_82549_(look.m_82490_(20))).m_82400_(1.5);
                level.m_6443_(LivingEntity.class, area, e -> e != player)
                        .stream()
                        .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                        .ifPresent(target -> {
                            target.m_6469_(level.m_269111_().m_269425_(), 6f);
                            target.m_20256_(look.m_82490_(2.0));
                            target.f_19864_ = true;
                        });
                // Factors of 0.6 times 0 through 29 place the particle trail out to 17.4, short of
                // the 20 used for the search box.
                for (int i = 0; i < 30; i++) {
                    Vec3 p = eye.m_82549_(look.m_82490_(i * 0.6));
                    level.m_8767_(ParticleTypes.f_123804_, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.1, 0.1, 0.1, 0);
                }
                return true;
            }
            case DASH: {
                Vec3 target = player.m_20182_().m_82549_(look.m_82490_(6.0).m_82542_(1, 0.3, 1));
                player.m_6021_(target.f_82479_, target.f_82480_, target.f_82481_);
                player.m_20256_(look.m_82490_(0.5));
                player.f_19864_ = true;
                level.m_8767_(ParticleTypes.f_123766_, player.m_20185_(), player.m_20186_() + 1,
                        player.m_20189_(), 8, 0.5, 0.5, 0.5, 0);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11852_,
                        SoundSource.PLAYERS, 0.6f, 1.7f);
                return true;
            }
            case TIME_DILATION: {
                AABB area = player.m_20191_().m_82400_(8);
                // TIME_DILATION's durationTicks is 100, so the effects on nearby entities and the
                // one on the caster all last 100 ticks. The amplifiers 3, 2 and 1 are zero-based
                // levels.
                int duration = power.durationTicks;
                for (LivingEntity e : level.m_6443_(LivingEntity.class, area, e -> e != player)) {
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 3, false, true));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, duration, 2, false, true));
                }
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, duration, 1, false, true));
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_,
                        SoundSource.PLAYERS, 0.7f, 1.6f);
                return true;
            }
            case UPDRAFT: {
                player.m_20334_(player.m_20184_().f_82479_, 1.6, player.m_20184_().f_82481_);
                player.f_19864_ = true;
                player.f_19789_ = 0;
                level.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_(),
                        player.m_20189_(), 30, 0.4, 0.1, 0.4, 0.05);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12230_,
                        SoundSource.PLAYERS, 1.0f, 0.6f);
                return true;
            }
            case FIREBALL: {
                LargeFireball fb = new LargeFireball(level, player, look.f_82479_, look.f_82480_, look.f_82481_, 1);
                fb.m_6034_(eye.f_82479_ + look.f_82479_, eye.f_82480_ + look.f_82480_, eye.f_82481_ + look.f_82481_);
                level.m_7967_(fb);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11705_,
                        SoundSource.PLAYERS, 1.0f, 1.0f);
                return true;
            }
            case QUAKE: {
                AABB area = player.m_20191_().m_82400_(6);
                for (var e : level.m_6443_(LivingEntity.class, area, en -> en != player)) {
                    Vec3 m = e.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(0.8).m_82520_(0, 1.2, 0);
                    e.m_20256_(m);
                    e.f_19864_ = true;
                    e.m_6469_(level.m_269111_().m_268989_(), 5f);
                }
                level.m_8767_(ParticleTypes.f_123813_, player.m_20185_(), player.m_20186_(),
                        player.m_20189_(), 5, 1.0, 0, 1.0, 0);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_,
                        SoundSource.PLAYERS, 1.2f, 0.6f);
                return true;
            }
            case LIGHTNING_STRIKE: {
                // The ray uses factor 40, twice the 20 used by the box searches.
                // ClipContext.Fluid.NONE means fluids do not stop it.
                Vec3 to = eye.m_82549_(look.m_82490_(40));
                HitResult hit = level.m_45547_(new ClipContext(eye, to,
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
                Vec3 strike = hit.m_82450_();
                LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
                // A null bolt makes execute return false, so no energy or cooldown is charged.
                if (bolt == null) return false;
                bolt.m_6027_(strike.f_82479_, strike.f_82480_, strike.f_82481_);
                bolt.m_20879_(player);
                level.m_7967_(bolt);
                return true;
            }
            case TELEKINESIS: {
                Vec3 to = eye.m_82549_(look.m_82490_(20));
                AABB area = new AABB(eye, to).m_82400_(1.5);
                // Picks one entity the same way as HYDRO_BLAST. If none is in the box, the case
                // still returns true after playing the sound.
                level.m_6443_(LivingEntity.class, area, e -> e != player).stream()
                        .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                        .ifPresent(target -> {
                            Vec3 pull = player.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(1.5)
                                    .m_82520_(0, 0.4, 0);
                            target.m_20256_(pull);
                            target.f_19864_ = true;
                            level.m_8767_(ParticleTypes.f_123760_,
                                    target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                                    30, 0.4, 0.6, 0.4, 0.05);
                        });
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12558_,
                        SoundSource.PLAYERS, 0.5f, 2.0f);
                return true;
            }
        }
        return false;
    }

    private static void spawnRing(ServerLevel level, Vec3 centre, ParticleOptions p, int count) {
        for (int i = 0; i < count; i++) {
            // Points are spaced evenly by angle, so a count of 36 gives 10-degree steps. Each
            // point sits at radius 5 around the centre, with 0.5 added to the middle coordinate.
            double a = (i / (double) count) * Math.PI * 2;
            double x = centre.f_82479_ + Math.cos(a) * 5;
            double z = centre.f_82481_ + Math.sin(a) * 5;
            level.m_8767_(p, x, centre.f_82480_ + 0.5, z, 1, 0, 0.2, 0, 0.05);
        }
    }
}
