// Stand-in for Minecraft 1.20.1: a loot condition, read from JSON (any_of and Forge's loot_table_id).
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {

    static LootItemCondition[] all(JsonArray json) {
        LootItemCondition[] out = new LootItemCondition[json == null ? 0 : json.size()];
        for (int i = 0; i < out.length; i++) out[i] = fromJson(json.get(i).getAsJsonObject());
        return out;
    }

    static LootItemCondition fromJson(JsonObject json) {
        String type = json.get("condition").getAsString();
        // Only any_of and Forge's loot_table_id are read; any other type throws, while the game
        // reads all its built-in conditions.
        switch (type) {
            case "minecraft:any_of": {
                LootItemCondition[] terms = all(json.getAsJsonArray("terms"));
                return ctx -> java.util.Arrays.stream(terms).anyMatch(t -> t.test(ctx));
            }
            case "forge:loot_table_id": {
                ResourceLocation id = ResourceLocation.parse(json.get("loot_table_id").getAsString());
                return ctx -> id.equals(ctx.getQueriedLootTableId());
            }
            default:
                throw new IllegalArgumentException("unknown loot condition " + type);
        }
    }
}
