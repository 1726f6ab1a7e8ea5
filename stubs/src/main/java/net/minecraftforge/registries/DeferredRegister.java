// Stand-in for Forge 47: entries named now and made when their registry fires.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modId;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(ForgeRegistry<T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    @SuppressWarnings("unchecked")
    public static <T> DeferredRegister<T> create(ResourceKey<ForgeRegistry<T>> key, String modId) {
        return new DeferredRegister<>((ForgeRegistry<T>) ForgeRegistry.ALL.get(key.location()), modId);
    }

    /**
     * Unlike Forge, this stub refuses neither a repeated name nor a call after the registry fired;
     * a repeated name only fails later, in ForgeRegistry.register.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modId, name));
        entries.put(ro, supplier);
        return ro;
    }

    public void register(IEventBus modBus) { modBus.addListener(this::addEntries); }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (event.registry != registry) return;
        entries.forEach((ro, supplier) -> {
            T value = supplier.get();
            registry.register(ro.id, value);
            ((RegistryObject<T>) ro).value = value;
        });
    }
}
