/*
 * Loads plugin settings from a configuration file: the constructor reads the update-checker flag,
 * then builds every particle wall listed under ParticleWalls. For each wall it collects the block
 * locations, attaches a ParticleWallHandler, schedules it and registers the wall with the plugin.
 * Permission strings are looked up on demand.
 */
package com.raltavik.particles.misc;

import com.raltavik.particles.Particles;
import com.raltavik.particles.handlers.ConfigHandler;
import com.raltavik.particles.handlers.ParticleWallHandler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Config extends ConfigHandler {

    private boolean updatecheckerEnabled;
    private Particles main;

    public Config(Particles plugin, String fileName) {
        super(plugin, fileName);
        this.main = plugin;
        // Read before initValues, so the flag is set even if wall loading later throws.
        this.updatecheckerEnabled = getConfig().getBoolean("Updatechecker");
        initValues();
    }

    public void initValues() {
        if(getConfig().isSet("ParticleWalls")){
            // getKeys(false) returns only direct children, so each key is one wall id, for example
            // "3" for ParticleWalls.3.
            for(String key : getConfig().getConfigurationSection("ParticleWalls").getKeys(false)) {
                String path = "ParticleWalls." + key;
                List<Location> blocks = new ArrayList<>();
                if(getConfig().isSet(path + ".Blocks")) {
                    for(String id : getConfig().getConfigurationSection(path + ".Blocks").getKeys(false)){
                        Location location = main.getMainHandler().getLocFromString(getConfig().getString(path + ".Blocks." + id));
                        // Entries whose string does not yield a location are dropped rather than
                        // stored as null.
                        if(location != null)
                            blocks.add(location);
                    }
                }
                // A non-numeric key makes Integer.valueOf throw NumberFormatException, which stops
                // loading any walls after it.
                ParticleWall particleWall = new ParticleWall(Integer.valueOf(key), getConfig().getString(path + ".ParticleEffect"), blocks);
                particleWall.setParticleWallHandler(new ParticleWallHandler(particleWall));
                // The first run comes after 5 ticks and then every 5 ticks, which is four times a
                // second at 20 ticks per second.
                particleWall.getParticleWallHandler().runTaskTimer(main, 5L, 5L);
                main.addParticleWall(particleWall);
            }
        }
    }

    public String getPermission(String key) {
        // Returns null when the key is absent under Permissions.
        return getConfig().getString("Permissions." + key);
    }

    public boolean isUpdatecheckerEnabled() {
        return this.updatecheckerEnabled;
    }
}
