/*
 * Adds at most one power gem to generated loot. Once the modifier's loot conditions pass, a chance
 * check against the config decides whether a gem is added. The gem is for a Power picked by index
 * from all constants. CODEC rebuilds instances from the condition list alone, and codec() returns
 * it so the modifier can be serialized.
 */
package com.galdefen.superpowers.loot;

import com.galdefen.superpowers.config.Config;
import com.galdefen.superpowers.item.ModItems;
import com.galdefen.superpowers.item.PowerGemItem;
import com.galdefen.superpowers.power.Power;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

public class PowerGemLootModifier extends LootModifier {

    /**
     * codecStart covers only the shared conditions, which is why the constructor takes nothing but
     * that array.
     */
    public static final Codec<PowerGemLootModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, PowerGemLootModifier::new));

    public PowerGemLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        // Returns the list untouched when the m_188501_ value is above GEM_LOOT_CHANCE; with a
        // chance of 0.25, a value of 0.4 skips and 0.1 goes on.
        if (ctx.m_230907_().m_188501_() > Config.GEM_LOOT_CHANCE.get()) return loot;
        Power[] powers = Power.values();
        // The index is drawn by m_188503_ from the number of Power constants.
        Power pick = powers[ctx.m_230907_().m_188503_(powers.length)];
        RegistryObject<PowerGemItem> gem = ModItems.GEMS.get(pick);
        // A power with no GEMS entry adds nothing, and the loot comes back without a gem.
        if (gem != null) loot.add(new ItemStack(gem.get()));
        return loot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
