// Stand-in for Minecraft 1.20.1: the few blocks of the flat test world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.FluidState;

public enum BlockState {
    AIR, STONE, WATER;

    public FluidState m_60819_() { return this == WATER ? FluidState.WATER : FluidState.EMPTY; }
}
