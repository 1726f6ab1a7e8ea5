// Stand-in for Minecraft 1.20.1: creative tabs, two named by the mod and one more.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<?> f_256968_ = tab("ingredients");
    public static final ResourceKey<?> f_256869_ = tab("tools_and_utilities");
    /**
     * Only three tabs exist here; the game has many more.
     */
    public static final List<ResourceKey<?>> ALL = List.of(tab("building_blocks"), f_256968_, f_256869_);

    private CreativeModeTabs() {}

    private static ResourceKey<?> tab(String name) {
        return new ResourceKey<>(ResourceLocation.parse("creative_mode_tab"), ResourceLocation.parse(name));
    }
}
