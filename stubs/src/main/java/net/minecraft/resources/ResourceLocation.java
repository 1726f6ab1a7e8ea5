// Stand-in for Minecraft 1.20.1: a namespaced id such as superpowers:gem_dash.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** Parses "ns:path"; a bare path is in the minecraft namespace. */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        // No validation, unlike the game.
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
