// Stand-in for Forge 47: a config spec registered under a file name.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
    /**
     * Forge also has the CLIENT and SERVER types.
     */
    public enum Type { COMMON }
}
