// Stand-in for the Bukkit 1.13 API: whoever types a command, a player or the console.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
