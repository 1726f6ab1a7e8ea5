// Stand-in for Minecraft 1.20.1: where a ray stopped, and whether it hit anything.
package net.minecraft.world.phys;

public record HitResult(Vec3 location, boolean miss) {
    public Vec3 m_82450_() { return location; }
}
