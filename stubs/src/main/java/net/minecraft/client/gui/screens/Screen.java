// Stand-in for Minecraft 1.20.1: a GUI screen; Escape closes it.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) { f_96539_ = title; }

    /**
     * Only stores the fields; the game's Screen also rebuilds its widgets through the no-argument
     * init(), which this stub never calls.
     */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
    }

    public boolean m_7043_() { return true; }

    public boolean m_7933_(int key, int scan, int modifiers) {
        if (key != 256) return false;
        m_7379_();
        return true;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {}

    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    public void m_7379_() { f_96541_.m_91152_(null); }
}
