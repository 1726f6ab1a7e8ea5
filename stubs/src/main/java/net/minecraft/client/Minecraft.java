// Stand-in for Minecraft 1.20.1: the client, with its player, level, options, font, screen and
// sound manager. The GUI is 960 by 540 scaled pixels.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.settings.KeyConflictContext;

import standin.Host;

/**
 * Fixes the GUI at 960 by 540; setting a screen only stores and initializes it, unlike the game,
 * which also removes the old one and may replace null.
 */
public class Minecraft {
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public Level f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    private final SoundManager soundManager = new SoundManager();

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }

    public SoundManager m_91106_() { return soundManager; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
        Host.log("screen: " + (screen == null ? "closed" : screen.getClass().getSimpleName()));
    }

    public static class Options {
        public final KeyMapping f_92089_ = new KeyMapping("key.jump", KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM, 32, "key.categories.movement");
        public boolean f_92062_;
    }

    public static class SoundManager {
        public void m_120367_(SimpleSoundInstance sound) { Host.log("ui sound " + sound.sound().name()); }
    }
}
