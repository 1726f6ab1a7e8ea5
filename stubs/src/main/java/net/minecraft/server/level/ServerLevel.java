// Stand-in for Minecraft 1.20.1: the server's level; particles sent are counted by type.
package net.minecraft.server.level;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final Map<String, Integer> particles = new TreeMap<>();

    public ServerLevel(ResourceLocation dimension) { super(dimension, false); }

    /**
     * Returns count; the game returns how many players the particles were sent to.
     */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(type.name(), count, Integer::sum);
        return count;
    }
}
