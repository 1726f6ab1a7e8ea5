// Stand-in for Minecraft 1.20.1: the fluid in a block, if any.
package net.minecraft.world.level.material;

public enum FluidState {
    EMPTY, WATER;

    public boolean m_76178_() { return this == EMPTY; }
}
