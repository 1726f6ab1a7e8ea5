// Stand-in for Minecraft 1.20.1: sound volume categories.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
