// Stand-in for Minecraft 1.20.1: an entity with health, status effects and Forge's hurt event.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import standin.Host;

public class LivingEntity extends Entity {
    public float health = 20;
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(Level level) { super(level); }

    /** A weaker or shorter copy of an effect already running is refused, as in the game. */
    public boolean m_7292_(MobEffectInstance e) {
        MobEffectInstance old = effects.get(e.effect);
        if (old != null && (old.amplifier > e.amplifier || old.amplifier == e.amplifier && old.duration >= e.duration)) return false;
        effects.put(e.effect, e);
        return true;
    }

    /**
     * No hurt cooldown here, unlike the game, so every call in one tick deals damage.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (level.f_46443_ || health <= 0) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            Host.log(this + ": " + source.type() + " damage cancelled");
            return false;
        }
        health = Math.max(0, health - event.getAmount());
        Host.log(this + ": hurt by " + source.type() + " for " + event.getAmount() + ", health " + health);
        if (health <= 0 && !(this instanceof Player)) removed = true;
        return true;
    }

    /** Falls of more than 3 blocks hurt, one point a block beyond that. */
    @Override
    protected void land(float distance) {
        if (distance > 3) m_6469_(new DamageSource("fall"), (float) Math.ceil(distance - 3));
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> --e.duration <= 0);
    }
}
