package com.galdefen.superpowers.power;

import com.galdefen.superpowers.config.Config;
import com.galdefen.superpowers.network.Network;
import com.galdefen.superpowers.network.PacketSyncPowers;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Applies the effects of the player's current powers during their server
 * tick and periodically syncs the power state to the client.
 */
public final class PowerEffects {

    /** Fraction of incoming damage removed by Stone Skin. */
    public static final float STONE_SKIN_REDUCTION = 0.20F;

    private PowerEffects() {}

    public static void serverTick(ServerPlayer player, PlayerPowers p) {
        // Power state is advanced before passives run, so effects see this tick's values.
        p.tick(player);
        // Landing allows the next air jump.
        if (player.m_20096_()) p.airJumpUsed = false;
        applyPassives(player, p);

        // Power state is pushed to the client every 10 ticks, twice a second, rather than every
        // tick.
        if (player.f_19797_ % 10 == 0) {
            Network.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    PacketSyncPowers.of(p));
        }
    }

    // ---------------------------------------------------------------- passives

    private static void applyPassives(ServerPlayer player, PlayerPowers p) {
        /* Aqua Affinity: water breathing plus a second underwater effect */
        if (active(p, Power.AQUA_AFFINITY)) {
            // Duration 30 ticks outlasts the tick interval, so the effect is refreshed every tick
            // and never lapses while active.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 30, 0, true, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 30, 0, true, false, false));
        }

        /* Water Walking: hover over water (does not slow horizontal motion) */
        if (active(p, Power.WATER_WALKING)) applyWaterWalking(player);

        /* Swift Feet: speed effect, amplifier 1 */
        if (active(p, Power.SWIFT_FEET)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30, 1, true, false, false));
        }

        /* Pyro Immunity: fire resistance */
        if (active(p, Power.PYRO_IMMUNITY)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 30, 0, true, false, false));
        }

        /* Glide: if in air and not sneaking, fall slowly */
        if (active(p, Power.GLIDE) && !player.m_20096_() && player.m_20184_().f_82480_ < -0.08D && !player.m_6144_()) {
            Vec3 motion = player.m_20184_();
            player.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, -0.08D), motion.f_82481_);
            // Clearing fall distance stops fall damage from building up during a glide.
            player.f_19789_ = 0.0F;
        }

        /* Levitate: drains its energy cost per second, spread over ticks, while flying */
        if (p.has(Power.LEVITATE) && p.flightOn()) {
            // Energy cost is per second; at 20 server ticks per second, a cost of 10 drains 0.5
            // per tick.
            float drainPerTick = Power.LEVITATE.energyCost / 20.0F;
            // Flight is dropped as soon as one tick's drain can't be paid, or when the override
            // config is off.
            if (!p.canAfford(drainPerTick) || !Config.ALLOW_CREATIVE_FLIGHT_OVERRIDE.get()) {
                p.setFlight(false);
                // Creative and spectator players keep their own flight; only survival-style
                // abilities are revoked.
                if (!player.m_7500_() && !player.m_5833_()) {
                    player.m_150110_().f_35936_ = false;
                    player.m_150110_().f_35935_ = false;
                    player.m_6885_();
                }
            } else {
                p.spendEnergy(drainPerTick);
                // Abilities are re-sent to the client only when the flag actually changes, not
                // every tick.
                if (!player.m_150110_().f_35936_) {
                    player.m_150110_().f_35936_ = true;
                    player.m_6885_();
                }
            }
        } else if (player.m_150110_().f_35936_ && !player.m_7500_() && !player.m_5833_()) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
        }
    }

    /** Active means the power has been unlocked AND (if passive) is toggled on. */
    public static boolean active(PlayerPowers p, Power power) {
        if (!p.has(power)) return false;
        // Non-passive powers count as active whenever unlocked.
        if (power.kind == Power.Kind.PASSIVE) return p.isPassiveOn(power);
        return true;
    }

    /** Scale the incoming damage with active defensive powers. */
    public static float modifyIncomingDamage(PlayerPowers p, DamageSource src, float amount) {
        float out = amount;
        if (active(p, Power.STONE_SKIN)) out *= (1.0F - STONE_SKIN_REDUCTION);
        // Immunities come after Stone Skin and override it, leaving zero damage for matching
        // sources.
        if (active(p, Power.PYRO_IMMUNITY) && src.m_269533_(DamageTypeTags.f_268745_)) out = 0.0F;
        if (active(p, Power.FEATHER_FALL) && src.m_269533_(DamageTypeTags.f_268549_)) out = 0.0F;
        return out;
    }

    private static void applyWaterWalking(Player player) {
        if (player.m_6144_()) return;
        Level level = player.m_9236_();
        Vec3 pos = player.m_20182_();
        BlockState below = level.m_8055_(player.m_20183_().m_7495_());
        if (player.m_20069_() && !below.m_60819_().m_76178_()) {
            Vec3 motion = player.m_20184_();
            if (motion.f_82480_ < 0.0D) player.m_20334_(motion.f_82479_, 0.0D, motion.f_82481_);
            // Upward push happens only while the eyes are below 1.5 blocks above the feet and the
            // block above the feet has no fluid.
            if (player.m_20188_() < pos.f_82480_ + 1.5D && level.m_6425_(player.m_20183_().m_7494_()).m_76178_()) {
                player.m_20334_(motion.f_82479_, 0.08D, motion.f_82481_);
            }
            player.f_19789_ = 0.0F;
        }
    }
}
