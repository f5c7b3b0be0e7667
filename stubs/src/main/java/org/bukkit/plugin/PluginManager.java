// Stand-in for the Bukkit API: hands each event to the listeners' @EventHandler methods for its
// type, in EventPriority order.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Handler> handlers = new ArrayList<>();
    private final PrintStream out;

    public PluginManager(PrintStream out) {
        this.out = out;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods count and the plugin is ignored; Bukkit also finds the class's own
        // non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterTypes().length == 1) {
                handlers.add(new Handler(listener, method, handler.priority()));
            }
        }
    }

    public void callEvent(Object event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Handler handler : handlers) {
                // A handler taking a supertype of the event, such as PlayerEvent, also runs here,
                // unlike Bukkit.
                if (handler.priority == priority && handler.method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        handler.method.invoke(handler.listener, event);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.method.getName() + ":");
                        (e.getCause() != null ? e.getCause() : e).printStackTrace(out);
                    }
                }
            }
        }
    }

    private static final class Handler {
        final Listener listener;
        final Method method;
        final EventPriority priority;

        Handler(Listener listener, Method method, EventPriority priority) {
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }
}
