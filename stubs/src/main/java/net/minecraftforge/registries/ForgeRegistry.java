// Stand-in for Forge 47: a registry of values by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> {
    static final Map<ResourceLocation, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    public final ResourceLocation name;
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    ForgeRegistry(String name) {
        this.name = ResourceLocation.parse(name);
        ALL.put(this.name, this);
    }

    public static Iterable<ForgeRegistry<?>> all() { return ALL.values(); }

    public void register(ResourceLocation id, T value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("duplicate id " + id + " in " + name);
    }

    /**
     * An unknown id gives null here for every registry; Forge's item registry instead gives its
     * default entry, air.
     */
    public T getValue(ResourceLocation id) { return entries.get(id); }

    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
