// Stand-in for Forge 47: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static listeners, any other object its instance ones. */
    void register(Object target);

    /** The listener gets only events of its parameter's type. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Returns true if the event was cancelled. */
    boolean post(Event event);
}
