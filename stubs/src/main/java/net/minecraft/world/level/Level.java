// Stand-in for Minecraft 1.20.1: a level of entities over flat ground (stone below y = 0) with
// water blocks the host places.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import standin.Host;

public class Level {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    public final boolean f_46443_;
    public final ResourceLocation dimension;
    public final List<Entity> entities = new ArrayList<>();
    public final Set<BlockPos> water = new HashSet<>();

    public Level(ResourceLocation dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    /**
     * Only logs the sound; the game plays it to players nearby.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Host.log("sound " + sound.name() + " at " + pos);
    }

    public BlockState m_8055_(BlockPos pos) {
        return pos.y() < 0 ? BlockState.STONE : water.contains(pos) ? BlockState.WATER : BlockState.AIR;
    }

    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /** Only the ground blocks a ray: one going below y = 0 stops there, any other misses at its end. */
    public HitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from();
        Vec3 to = ctx.to();
        if (to.f_82480_ >= 0 || from.f_82480_ < 0) return new HitResult(to, true);
        double t = from.f_82480_ / (from.f_82480_ - to.f_82480_);
        return new HitResult(from.m_82549_(to.m_82546_(from).m_82490_(t)), false);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.removed && e.m_20191_().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    /**
     * Always adds the entity and returns true, where the game can refuse one, such as a duplicate
     * UUID.
     */
    public boolean m_7967_(Entity e) {
        e.level = this;
        entities.add(e);
        Host.log("spawned " + e);
        return true;
    }

    /**
     * One DamageSources is shared by every level here, where the game's level makes its own.
     */
    public DamageSources m_269111_() { return DAMAGE_SOURCES; }

    public void tick() {
        for (Entity e : List.copyOf(entities)) if (!e.removed) e.tick();
        entities.removeIf(e -> e.removed);
    }
}
