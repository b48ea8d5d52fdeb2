// Stand-in for the Bukkit 1.13 API: a plug-in's main class, made from its plugin.yml,
// with its data folder at plugins/<name>/ of the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

    private static PluginDescriptionFile loading;

    // Set before the plug-in's own fields, which may already ask for its logger
    private final PluginDescriptionFile description = loading;
    private final Map<String, Command> commands = new HashMap<>();
    private boolean enabled;

    public JavaPlugin() {
        for(String name : this.description.getCommands().keySet())
            this.commands.put(name, new Command(this));
    }

    public static JavaPlugin load(PluginDescriptionFile description) throws ReflectiveOperationException {
        loading = description;
        return (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        if(this.enabled == enabled)
            return;
        this.enabled = enabled;
        if(enabled)
            onEnable();
        else
            onDisable();
    }

    public Logger getLogger() {
        return Logger.getLogger(this.description.getName());
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    /**
     * Only the exact names from plugin.yml are found, without the lower-casing, aliases or
     * "plugin:name" form that Bukkit's getCommand also tries.
     */
    public Command getCommand(String name) {
        return this.commands.get(name);
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public File getDataFolder() {
        return new File(getServer().getWorldContainer(), "plugins/" + this.description.getName());
    }
}
