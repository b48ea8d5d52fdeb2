// Stand-in for the Bukkit 1.13 API: a command from a plug-in's plugin.yml, run by its executor
// (the plug-in itself until it sets another).
package org.bukkit.command;

public class Command {

    private CommandExecutor executor;

    public Command(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return this.executor.onCommand(sender, this, label, args);
    }
}
