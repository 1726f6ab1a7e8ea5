package com.galdefen.superpowers;

import com.galdefen.superpowers.power.PlayerPowers;
import com.galdefen.superpowers.power.PlayerPowersProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.player.Player;

import standin.Host;
import standin.Loader;

/** Drives the mod through the stand-in host, as the console does. */
final class Play {
    private Play() {}

    /** A new world whose player has absorbed the given gems, synced to the client. */
    static Host withGems(String... gems) {
        Host h = new Host();
        for (String gem : gems) {
            h.give("superpowers:gem_" + gem);
            // Using the gem absorbs it, which unlocks its power.
            h.use();
        }
        // The ten ticks let the sync reach ClientPowerCache before a test reads it.
        h.tick(10);
        return h;
    }

    /**
     * Gives null if the player has no powers capability.
     */
    static PlayerPowers powers(Player p) { return p.getCapability(PlayerPowersProvider.CAP).orElse(null); }

    /** Loads the given text as config/superpowers-common.toml; an empty text restores the defaults. */
    static void config(String toml) throws IOException {
        // A fresh directory each time, so no earlier file is read again.
        Path dir = Files.createTempDirectory("config");
        Files.writeString(dir.resolve("superpowers-common.toml"), toml);
        Loader.loadConfigs(dir);
    }
}
