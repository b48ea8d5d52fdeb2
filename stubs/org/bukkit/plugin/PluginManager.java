// Stand-in for the Bukkit 1.13 API: the server's plug-ins, loaded from their plugin.yml, and their event listeners.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public JavaPlugin loadPlugin(InputStream description) throws ReflectiveOperationException {
        JavaPlugin plugin = JavaPlugin.load(new PluginDescriptionFile(description));
        this.plugins.put(plugin.getDescription().getName(), plugin);
        return plugin;
    }

    public Plugin getPlugin(String name) {
        return this.plugins.get(name);
    }

    public Collection<JavaPlugin> getPlugins() {
        return this.plugins.values();
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }

    /**
     * The plug-in argument is ignored, so listeners stay after their plug-in is disabled, whereas
     * Bukkit unregisters a plug-in's listeners when it disables it.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        this.listeners.add(listener);
    }

    /**
     * Hands the event to each @EventHandler method that takes it.
     */
    public void callEvent(Object event) throws ReflectiveOperationException {
        for(Listener listener : this.listeners) {
            for(Method method : listener.getClass().getMethods()) {
                if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
            }
        }
    }
}
