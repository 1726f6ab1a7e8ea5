/*
 * Defines the mod's four key mappings in one controls category, with default keys G (menu), V
 * (activate), B (cycle) and F (flight toggle). Each is limited to the IN_GAME conflict context, so
 * it only clashes with other in-game bindings. register hands all four to Forge's registration
 * event and is called from ClientEvents.ModBusEvents; ClientEvents then polls these same static
 * instances every tick, so the objects polled are the ones registered.
 */
package com.galdefen.superpowers.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public final class KeyBindings {
    public static final String CATEGORY = "key.categories.superpowers";

    /**
     * The first argument is the translation key for the binding's name, and CATEGORY groups all
     * four under one heading in the controls list.
     */
    public static final KeyMapping OPEN_MENU = new KeyMapping(
            "key.superpowers.open_menu",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            CATEGORY);

    public static final KeyMapping ACTIVATE = new KeyMapping(
            "key.superpowers.activate",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            CATEGORY);

    public static final KeyMapping CYCLE = new KeyMapping(
            "key.superpowers.cycle",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            CATEGORY);

    public static final KeyMapping FLIGHT_TOGGLE = new KeyMapping(
            "key.superpowers.flight_toggle",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_F,
            CATEGORY);

    /**
     * Must run during RegisterKeyMappingsEvent; a mapping left out here would not be offered in
     * the controls menu for rebinding.
     */
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_MENU);
        event.register(ACTIVATE);
        event.register(CYCLE);
        event.register(FLIGHT_TOGGLE);
    }

    private KeyBindings() {
    }
}
