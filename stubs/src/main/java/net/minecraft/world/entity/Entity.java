// Stand-in for Minecraft 1.20.1: an entity that moves by its motion each tick, with gravity, drag,
// flat ground at y = 0, fall distance, and Forge's capabilities attached when it is made.
package net.minecraft.world.entity;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    private static int lastId;
    public final int id = ++lastId;
    public Level level;
    private Vec3 pos = Vec3.ZERO;
    private Vec3 motion = Vec3.ZERO;
    public float yaw;
    public float pitch;
    public boolean onGround = true;
    public boolean crouching;
    public boolean removed;
    public float f_19789_;
    public boolean f_19864_;
    public int f_19797_;
    private final Map<ResourceLocation, ICapabilityProvider> caps;
    private final List<Runnable> capListeners;
    private boolean capsValid = true;

    public Entity(Level level) {
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = event.caps;
        capListeners = event.listeners;
    }

    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return pos; }
    public double m_20185_() { return pos.f_82479_; }
    public double m_20186_() { return pos.f_82480_; }
    public double m_20189_() { return pos.f_82481_; }
    public BlockPos m_20183_() { return BlockPos.of(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 m) { motion = m; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public void m_6034_(double x, double y, double z) { pos = new Vec3(x, y, z); }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); }
    /**
     * Every entity gets a 0.6 by 1.8 box; the game sizes it by entity type and pose.
     */
    public AABB m_20191_() { return new AABB(pos.m_82520_(-0.3, 0, -0.3), pos.m_82520_(0.3, 1.8, 0.3)); }
    /**
     * Eye height is always 1.62; the game takes it from type and pose, e.g. 1.27 for a crouching
     * player.
     */
    public Vec3 m_146892_() { return pos.m_82520_(0, 1.62, 0); }
    public double m_20188_() { return pos.f_82480_ + 1.62; }
    public boolean m_20096_() { return onGround; }
    /**
     * Asks the level at each call; the game returns a flag that it updates once per tick.
     */
    public boolean m_20069_() { return !level.m_6425_(m_20183_()).m_76178_(); }
    /**
     * Always false; the game checks for lava.
     */
    public boolean m_20077_() { return false; }
    public boolean m_6144_() { return crouching; }

    public double m_20280_(Entity other) {
        Vec3 d = pos.m_82546_(other.pos);
        return d.f_82479_ * d.f_82479_ + d.f_82480_ * d.f_82480_ + d.f_82481_ * d.f_82481_;
    }

    /** Unit vector of the yaw and pitch, in degrees; yaw 0 faces +z. */
    public Vec3 m_20154_() {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    protected boolean noGravity() { return false; }

    /** Called on landing with the distance fallen. */
    protected void land(float distance) {}

    public void tick() {
        f_19797_++;
        Vec3 m = motion;
        double y = pos.f_82480_ + m.f_82480_;
        boolean landed = y <= 0;
        if (m.f_82480_ < 0) f_19789_ += (float) (landed ? pos.f_82480_ : -m.f_82480_);
        if (noGravity() || m_20069_()) f_19789_ = 0;
        if (landed) {
            y = 0;
            m = new Vec3(m.f_82479_, 0, m.f_82481_);
            if (f_19789_ > 0) land(f_19789_);
            f_19789_ = 0;
        }
        onGround = landed;
        pos = new Vec3(pos.f_82479_ + m.f_82479_, y, pos.f_82481_ + m.f_82481_);
        double drag = landed ? 0.546 : 0.91;
        // Without gravity (a flying player) vertical motion dies away fast, as in the game.
        double my = landed ? 0 : noGravity() ? m.f_82480_ * 0.6 : (m.f_82480_ - 0.08) * 0.98;
        motion = new Vec3(m.f_82479_ * drag, my, m.f_82481_ * drag);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (capsValid) {
            for (ICapabilityProvider p : caps.values()) {
                LazyOptional<T> o = p.getCapability(cap, side);
                if (o.isPresent()) return o;
            }
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capsValid = false;
        capListeners.forEach(Runnable::run);
    }

    public void reviveCaps() { capsValid = true; }

    /** Position and each serializable capability's data under its id, as the game saves an entity. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // Position is saved as three floats; the game writes a Pos list of doubles.
        tag.m_128350_("x", (float) m_20185_());
        tag.m_128350_("y", (float) m_20186_());
        tag.m_128350_("z", (float) m_20189_());
        CompoundTag forgeCaps = new CompoundTag();
        caps.forEach((id, p) -> {
            if (p instanceof INBTSerializable<?> s) forgeCaps.m_128365_(id.toString(), s.serializeNBT());
        });
        tag.m_128365_("ForgeCaps", forgeCaps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        m_6034_(tag.m_128457_("x"), tag.m_128457_("y"), tag.m_128457_("z"));
        CompoundTag forgeCaps = tag.m_128469_("ForgeCaps");
        caps.forEach((id, p) -> {
            if (p instanceof INBTSerializable<?> s && forgeCaps.m_128441_(id.toString())) {
                ((INBTSerializable<Tag>) s).deserializeNBT(forgeCaps.get(id.toString()));
            }
        });
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "#" + id + " at " + pos; }
}
