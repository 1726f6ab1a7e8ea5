// Stand-in for Forge 47: when a key binding applies.
package net.minecraftforge.client.settings;

public enum KeyConflictContext { IN_GAME }
