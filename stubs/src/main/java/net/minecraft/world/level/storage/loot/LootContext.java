// Stand-in for Minecraft 1.20.1: one roll of a loot table, with its random source and table id.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public record LootContext(RandomSource random, ResourceLocation table) {
    public RandomSource m_230907_() { return random; }
    public ResourceLocation getQueriedLootTableId() { return table; }
}
