// Stand-in for Forge 47: the registries the mod adds to.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    /**
     * Forge's class holds many more registries, blocks among them; this stub has only these two.
     */
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>("minecraft:item");
    public static final ForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            new ForgeRegistry<>("forge:global_loot_modifier_serializers");

    private ForgeRegistries() {}

    public static final class Keys {
        public static final ResourceKey<ForgeRegistry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                new ResourceKey<>(ResourceLocation.parse("root"), ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.name);

        private Keys() {}
    }
}
