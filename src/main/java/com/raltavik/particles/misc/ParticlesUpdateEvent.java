/*
 * Bukkit listener that tells an operator, as they join, that an update is available, reading
 * UpdateHandler's stored result on each join and formatting the notice through the plugin's main
 * handler.
 */
package com.raltavik.particles.misc;

import com.raltavik.particles.Particles;
import com.raltavik.particles.handlers.UpdateHandler;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ParticlesUpdateEvent implements Listener{
    /**
     * Held only to reach getMainHandler().getMessage for the notice text.
     */
    private Particles main;

    public ParticlesUpdateEvent(Particles plugin){
        this.main = plugin;
    }

    @EventHandler
    public void playerJoin(PlayerJoinEvent event){
        // Players without operator status never get the notice.
        if(UpdateHandler.getResult().equals(UpdateHandler.UpdateResult.UPDATE_AVAILABLE) && event.getPlayer().isOp()){
            event.getPlayer().sendMessage(main.getMainHandler().getMessage("&cAn update is available. You can download the latest version at https://www.spigotmc.org/resources/4cr-particles.46017/"));
        }
    }

}
