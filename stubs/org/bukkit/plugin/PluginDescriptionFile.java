// Stand-in for the Bukkit 1.13 API: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<String, Object> map;

    /**
     * No checks here; Bukkit's constructor throws InvalidDescriptionException when name, version
     * or main is missing.
     */
    public PluginDescriptionFile(InputStream stream) {
        this.map = new Yaml().load(stream);
    }

    public String getName() {
        return String.valueOf(this.map.get("name"));
    }

    public String getVersion() {
        return String.valueOf(this.map.get("version"));
    }

    public String getMain() {
        return String.valueOf(this.map.get("main"));
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommands() {
        Object commands = this.map.get("commands");
        return commands instanceof Map ? (Map<String, Object>) commands : Collections.emptyMap();
    }
}
