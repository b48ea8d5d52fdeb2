// Stand-in for the Bukkit 1.13 API: a task that the server's scheduler runs.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private boolean cancelled;

    /**
     * Runs the task after delay ticks, then every period ticks until it is cancelled.
     */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        ((CraftServer) Bukkit.getServer()).schedule(this, delay, period);
    }

    public void cancel() {
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}
