// Stand-in for Minecraft 1.20.1: a particle type, known here by the field that names it.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {}
