// Stand-in for Minecraft 1.20.1: a status effect type.
package net.minecraft.world.effect;

public record MobEffect(String name) {}
