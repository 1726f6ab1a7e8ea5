// Stand-in for Minecraft 1.20.1: a key binding that counts presses until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    public final String name;
    public final int key;
    public final String category;
    public boolean down;
    private int clicks;

    /**
     * Context and type are dropped here; Forge's KeyMapping keeps both.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public void click() { clicks++; }
    public boolean m_90857_() { return down; }
    public boolean m_90832_(int keyCode, int scanCode) { return keyCode == key; }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** Letter and digit keys are named by their character, as GLFW codes them. */
    public Component m_90863_() { return Component.m_237113_(key == 32 ? "Space" : String.valueOf((char) key)); }
}
