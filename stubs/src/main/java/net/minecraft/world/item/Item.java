// Stand-in for Minecraft 1.20.1: an item type with the hooks the mod overrides.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public final int maxStackSize;
    public final Rarity rarity;

    public Item(Properties p) {
        this.maxStackSize = p.maxStackSize;
        this.rarity = p.rarity;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_("item." + ForgeRegistries.ITEMS.getKey(this).toString().replace(':', '.'));
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    /**
     * Always false here; the game's version is true for an enchanted stack.
     */
    public boolean m_5812_(ItemStack stack) { return false; }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int max) { maxStackSize = max; return this; }
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
    }
}
