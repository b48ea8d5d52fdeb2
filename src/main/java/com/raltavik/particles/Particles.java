/*
 * Runs as the Bukkit plugin entry point. On enable, it refuses to run unless the server's package
 * version contains 1_13 and WorldEdit is loaded; it then loads the YAML config, registers the
 * particles command and runs an update check. It keeps the particle walls in an id-keyed map that
 * other classes read and change through its accessors. saveToConfig writes one wall under
 * ParticleWalls.<id>, while reload and clear cancel every wall's handler before emptying the map.
 * The map is created only after the version check passes, so the wall methods assume onEnable got
 * past that point.
 */
package com.raltavik.particles;

import com.raltavik.particles.handlers.MainHandler;
import com.raltavik.particles.handlers.UpdateHandler;
import com.raltavik.particles.misc.Config;
import com.raltavik.particles.misc.ParticleWall;
import com.raltavik.particles.misc.ParticlesCommand;
import com.raltavik.particles.misc.ParticlesUpdateEvent;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Particles extends JavaPlugin {

    private Logger log = this.getLogger();
    private PluginManager pm;
    private WorldEditPlugin worldEdit;
    private MainHandler mh;
    private HashMap<Integer, ParticleWall> particleWalls;
    private Config config;
    private String version;

    @Override
    public void onEnable(){
        this.mh = new MainHandler();
        // Takes the fourth dot-separated segment of the server implementation's package name,
        // which carries the server version tag tested just below.
        this.version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        this.pm = getServer().getPluginManager();
        // Disabling and returning here leaves particleWalls, config and the command executor
        // unset.
        if(!version.contains("1_13")) {
            log.warning("This is the 1.13 version. Please use this on a 1.13 system.");
            pm.disablePlugin(this);
            return;
        }
        this.particleWalls = new HashMap<>();
        log.info(ChatColor.GREEN + "4CR-Particles is managed by Example Studio. Our website: www.studio.example");
        checkMultiverse();
        log.info("Checking for World-Edit...");
        checkWorldEdit();
        // getPlugin yields null when WorldEdit is absent, and the cast keeps that null, so this is
        // the presence test.
        if(getWorldEdit() == null){
            log.warning("WorldEdit is needed for this plugin to work. Please install it and restart your server!");
            pm.disablePlugin(this);
            return;
        }
        log.info("World-Edit found and hooked into it!");
        log.info("Registering config...");
        this.config = new Config(this, "config.yml");
        log.info("Config registered successfully");
        getCommand("particles").setExecutor(new ParticlesCommand(this));
        log.info("4CR-Particles enabled successfully!");
        // Runs last because it reads the update-checker flag from the config created above.
        this.checkUpdate();
    }

    @Override
    public void onDisable() {
        log.info(ChatColor.RED + "4CR-Particles disabled! If you enjoyed this plugin make sure to leave a positive rating ;)");
    }

    /**
     * Check if World-Edit is on the server
     */
    private void checkWorldEdit(){
        this.worldEdit = (WorldEditPlugin) pm.getPlugin("WorldEdit");
    }

    /**
     * Enable Multiverse-Core if it is present.
     */
    private void checkMultiverse() {
        // getPlugin returns null when the plugin isn't installed, so enablePlugin is only reached
        // when it exists.
        if(pm.getPlugin("Multiverse-Core") != null) {
            Plugin multiverse = pm.getPlugin("Multiverse-Core");
            pm.enablePlugin(multiverse);
        }
    }

    public WorldEditPlugin getWorldEdit(){
        return this.worldEdit;
    }

    public MainHandler getMainHandler() {
        return this.mh;
    }

    public ParticleWall getParticleWall(int id){
        return this.particleWalls.get(id);
    }

    public int getNextID(){
        // Returns one more than the highest id in use, or 1 when the map is empty; e.g. ids {1, 4}
        // give 5, so gaps left by removed walls aren't reused.
        return particleWalls.keySet().stream().max(Integer::compare).orElse(0) + 1;
    }

    public void addParticleWall(ParticleWall particleWall){
        this.particleWalls.put(particleWall.getpId(), particleWall);
    }

    public Config getConfigFile(){
        return this.config;
    }

    public void saveToConfig(ParticleWall particleWall) {
        String path = "ParticleWalls." + particleWall.getpId();
        // Wiping the section first drops block entries from an earlier, larger save; e.g. a wall
        // saved once with 5 blocks and now with 3 would otherwise keep Blocks.4 and Blocks.5.
        this.getConfigFile().getConfig().set(path, null);
        this.getConfigFile().getConfig().set(path + ".ParticleEffect", particleWall.getParticleName());
        // Block keys are numbered from 1 in the wall's iteration order.
        int h = 1;
        for(Location loc : particleWall.getpBlocks()){
            this.getConfigFile().getConfig().set(path + ".Blocks." + h, mh.locationToString(loc));
            h++;
        }
        this.getConfigFile().saveConfigToDisk();
    }

    public void reload() {
        // Each wall's handler is cancelled before the map is cleared, since afterwards nothing
        // here holds a reference to cancel it.
        particleWalls.forEach((integer, particleWall) -> getParticleWall(integer).getParticleWallHandler().cancel());
        this.particleWalls.clear();
        // The in-memory map is emptied before the file is reloaded, so any wall not yet saved is
        // lost.
        this.getConfigFile().loadConfigFromDisk();
        this.getConfigFile().initValues();
    }

    public void clear() {
        particleWalls.forEach((integer, particleWall) -> getParticleWall(integer).getParticleWallHandler().cancel());
        this.particleWalls.clear();
        // Unlike reload, this also removes the whole ParticleWalls section and writes that removal
        // to disk.
        this.getConfigFile().getConfig().set("ParticleWalls", null);
        this.getConfigFile().saveConfigToDisk();
    }

    public HashMap<Integer, ParticleWall> getParticleWalls() {
        return this.particleWalls;
    }

    private void checkUpdate() {
        // The config stores an enabled flag while UpdateHandler takes a disabled flag, hence the
        // negation; the constructor finishes its network check before returning, so the switch
        // below sees the result.
        new UpdateHandler(this, 46017, !this.getConfigFile().isUpdatecheckerEnabled());
        pm.registerEvents(new ParticlesUpdateEvent(this), this);
        switch(UpdateHandler.getResult()){
            case NO_UPDATE:
                log.info("There is no update available.");
                break;
            case UPDATE_AVAILABLE:
                log.info("There is an update available, you can download it here -> https://www.spigotmc.org/resources/4cr-particles.46017/");
                break;
            case FAIL_SPIGOT:
                log.warning("There is a problem with Spigot. Please contact me on Spigot/Bukkit");
                break;
            case FAIL_NOVERSION:
                log.warning("There was a mistake with the version. Please contact me on Spigot/Bukkit");
                break;
            // DISABLED lands here and logs nothing.
            default:
                break;
        }
    }

    public String getVersion() {
        return this.version;
    }
}
