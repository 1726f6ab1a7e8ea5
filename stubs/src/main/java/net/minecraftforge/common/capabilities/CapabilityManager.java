// Stand-in for Forge 47: one capability per type name.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.TreeMap;

public final class CapabilityManager {
    public static final Map<String, Capability<?>> CAPABILITIES = new TreeMap<>();

    private CapabilityManager() {}

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(token.typeName(), Capability::new);
    }

    static void register(String typeName) {
        CAPABILITIES.computeIfAbsent(typeName, Capability::new).registered = true;
    }
}
