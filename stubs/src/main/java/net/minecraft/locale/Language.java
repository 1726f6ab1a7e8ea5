// Stand-in for Minecraft 1.20.1: the translation table the loader fills from en_us.json files.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    public static final Map<String, String> TABLE = new HashMap<>();

    private Language() {}

    /** A key with no text shows as itself, as in the game. */
    public static String get(String key) { return TABLE.getOrDefault(key, key); }
}
