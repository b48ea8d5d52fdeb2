// Stand-in for the Bukkit 1.13 API: what a server offers the plug-ins.
package org.bukkit;

import java.io.File;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    boolean dispatchCommand(CommandSender sender, String commandLine);

    World getWorld(String name);

    File getWorldContainer();
}
