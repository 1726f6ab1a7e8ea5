// Stand-in for Minecraft 1.20.1: a sound, known here by the field that names it.
package net.minecraft.sounds;

public record SoundEvent(String name) {}
