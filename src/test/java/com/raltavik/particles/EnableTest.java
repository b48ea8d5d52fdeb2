/*
 * Checks enabling and refusal: a plug-in named Multiverse-Core is enabled before the WorldEdit
 * check, the config is written and the command is registered. The tests also check that the
 * plug-in disables itself without WorldEdit or on a server outside 1.13. Each test builds its own
 * CraftServer so it can choose the class and the plug-ins.
 */
package com.raltavik.particles;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {

    /**
     * A minimal plugin.yml whose main is the nested class below, so start can load it like the
     * other plug-ins.
     */
    static final String MULTIVERSE = "name: Multiverse-Core\nversion: 1\nmain: " + Multiverse.class.getName();

    public static class Multiverse extends JavaPlugin {
        @Override
        public void onEnable() {
            getLogger().info("enabled");
        }
    }

    @Test
    void enablesMultiverseFirstWritesTheConfigAndRegistersTheCommand() throws Exception {
        // Multiverse-Core is loaded last, so the order asserted below cannot come from load order
        // alone.
        String log = start(new CraftServer(this.folder), WORLDEDIT, PARTICLES, MULTIVERSE);
        assertHas(log, "[Multiverse-Core] enabled", "[INFO] [4CR-Particles] 4CR-Particles enabled successfully!");
        // indexOf gives -1 for missing text, but the line above has already asserted that both
        // messages are present.
        assertTrue(log.indexOf("[Multiverse-Core] enabled") < log.indexOf("Checking for World-Edit"), log);
        assertHas(config(), "Updatechecker: true", "create: particles.create");
        assertHas(run("particles help"), "/particles reload: Reloads the values of 4CR-Particles");
        this.server.disablePlugins();
        assertHas(output(), "4CR-Particles disabled!");
    }

    @Test
    void disablesItselfWithoutWorldEdit() throws Exception {
        assertHas(start(new CraftServer(this.folder), PARTICLES), "WorldEdit is needed for this plugin to work.");
        assertFalse(this.server.getPluginManager().getPlugin("4CR-Particles").isEnabled());
        // The command was never registered, so the server itself replies.
        assertHas(run("particles help"), "Unknown command");
    }

    @Test
    void refusesAServerThatIsNot113() throws Exception {
        // The package of this server class is org.bukkit.craftbukkit.v1_12_R1, and its fourth
        // dot-separated part, v1_12_R1, is what NMSHandler reads as the version.
        assertHas(start(new org.bukkit.craftbukkit.v1_12_R1.CraftServer(this.folder), WORLDEDIT, PARTICLES), "This is the 1.13 version.");
        assertFalse(this.server.getPluginManager().getPlugin("4CR-Particles").isEnabled());
        // The refusal comes before anything is written to the plug-in's folder.
        assertFalse(configFile().exists());
    }
}
