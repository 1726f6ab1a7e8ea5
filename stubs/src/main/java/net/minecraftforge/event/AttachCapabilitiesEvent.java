// Stand-in for Forge 47: posted when an object is made, to attach capability providers to it.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    public final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    public final List<Runnable> listeners = new ArrayList<>();

    public AttachCapabilitiesEvent(T object) { this.object = object; }

    public T getObject() { return object; }

    public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
        if (caps.putIfAbsent(key, provider) != null) throw new IllegalStateException("Duplicate capability key " + key);
    }

    /** Run when the object's capabilities are invalidated. */
    public void addListener(Runnable listener) { listeners.add(listener); }
}
