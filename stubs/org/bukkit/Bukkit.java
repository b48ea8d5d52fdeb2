// Stand-in for the Bukkit 1.13 API, which is served only from its maker's repository: the server that runs the plug-ins.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }
}
