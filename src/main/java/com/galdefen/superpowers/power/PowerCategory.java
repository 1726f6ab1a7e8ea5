/*
 * Groups powers into six themed trees, each with a colour value and an id that builds both its tab
 * icon path and its title key.
 */
package com.galdefen.superpowers.power;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Themed categories that group powers. Each category owns a colour and a
 * tab icon.
 */
public enum PowerCategory {
    WATER  (0x3FA8FF, "water"),
    SPEED  (0xF6E55F, "speed"),
    FLIGHT (0xCFE8FF, "flight"),
    FIRE   (0xFF6E2E, "fire"),
    EARTH  (0x9A7B45, "earth"),
    STORM  (0xB39BFF, "storm");

    public final int colour;
    public final String id;
    public final ResourceLocation iconTab;

    PowerCategory(int colour, String id) {
        this.colour = colour;
        this.id = id;
        // The icon location is built once per constant; FIRE, for example, resolves to
        // superpowers:textures/gui/category_fire.png.
        this.iconTab = new ResourceLocation("superpowers", "textures/gui/category_" + id + ".png");
    }

    public Component title() {
        return Component.m_237115_("superpowers.category." + id);
    }
}
