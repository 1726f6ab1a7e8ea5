// Stand-in for Forge 47: collects the items of one creative tab.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<?> tab;
    public final List<Item> items = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<?> tab) { this.tab = tab; }

    public ResourceKey<?> getTabKey() { return tab; }

    public void m_246326_(Item item) { items.add(item); }
}
