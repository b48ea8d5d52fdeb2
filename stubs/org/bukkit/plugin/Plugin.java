// Stand-in for the Bukkit 1.13 API: a plug-in, as the server holds it.
package org.bukkit.plugin;

public interface Plugin {

    PluginDescriptionFile getDescription();

    boolean isEnabled();
}
