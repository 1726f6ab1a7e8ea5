// Stand-in for Minecraft 1.20.1: the particles the mod sends; each is logged by its field name.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions f_123804_ = new ParticleOptions("f_123804_");
    public static final ParticleOptions f_123766_ = new ParticleOptions("f_123766_");
    public static final ParticleOptions f_123796_ = new ParticleOptions("f_123796_");
    public static final ParticleOptions f_123813_ = new ParticleOptions("f_123813_");
    public static final ParticleOptions f_123760_ = new ParticleOptions("f_123760_");
    public static final ParticleOptions f_123769_ = new ParticleOptions("f_123769_");

    private ParticleTypes() {}
}
