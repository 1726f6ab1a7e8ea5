// Stand-in for Forge 47: an event bus with listener priorities and cancelling.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> handler) {}

    private final List<Listener> listeners = new ArrayList<>();

    private void add(EventPriority priority, Class<?> type, Consumer<Event> handler) {
        listeners.add(new Listener(priority, type, handler));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            m.setAccessible(true);
            // Forge refuses a method without exactly one Event parameter; this stub just takes the
            // first parameter type.
            add(s.priority(), m.getParameterTypes()[0], e -> invoke(m, statics ? null : target, e));
        }
    }

    private static void invoke(Method m, Object target, Event e) {
        try {
            m.invoke(target, e);
        } catch (InvocationTargetException ex) {
            throw ex.getCause() instanceof RuntimeException r ? r : new IllegalStateException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        add(EventPriority.NORMAL, eventType(listener), e -> listener.accept((T) e));
    }

    /**
     * A lambda's parameter type is erased, so it is found as the game's loader does it, from the
     * lambda itself: handed a plain Object, the lambda's own cast fails and names the type.
     */
    @SuppressWarnings("unchecked")
    private static Class<?> eventType(Consumer<?> listener) {
        try {
            ((Consumer<Object>) listener).accept(new Object());
        } catch (ClassCastException e) {
            String name = e.getMessage().split("cannot be cast to class ")[1].split(" ")[0];
            try {
                return Class.forName(name, false, listener.getClass().getClassLoader());
            } catch (ClassNotFoundException ex) {
                throw new IllegalArgumentException(ex);
            }
        }
        throw new IllegalArgumentException("listener takes no event type: " + listener);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : List.copyOf(listeners)) {
            // Later listeners are all skipped once the event is cancelled; Forge still calls those
            // marked to receive cancelled events, an option missing here.
            if (event.isCanceled()) break;
            if (l.type.isInstance(event)) l.handler.accept(event);
        }
        return event.isCanceled();
    }
}
