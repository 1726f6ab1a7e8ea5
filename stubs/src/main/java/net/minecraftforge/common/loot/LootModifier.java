// Stand-in for Forge 47: a loot modifier that runs only when all its conditions hold.
package net.minecraftforge.common.loot;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {
    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditions) { this.conditions = conditions; }

    /** Reads the "conditions" array of the modifier's JSON. */
    protected static <T extends LootModifier> RecordCodecBuilder<T, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> inst) {
        // A missing conditions array yields no conditions here, so the modifier always runs;
        // Forge's codec requires that field.
        return new RecordCodecBuilder<>(json -> LootItemCondition.all(json.getAsJsonArray("conditions")));
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        for (LootItemCondition c : conditions) if (!c.test(ctx)) return loot;
        return doApply(loot, ctx);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx);
}
