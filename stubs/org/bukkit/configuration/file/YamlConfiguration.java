// Stand-in for the Bukkit 1.13 API: a configuration in a YAML file, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public void load(File file) throws IOException {
        try(Reader reader = new FileReader(file)) {
            Object data = new Yaml().load(reader);
            // A top level that isn't a map becomes empty here; Bukkit rejects it.
            this.map = data instanceof Map ? withStringKeys((Map<?, ?>) data) : new LinkedHashMap<>();
        }
    }

    // Paths are strings: a key that YAML reads as a number, such as a wall's id, is kept as its text
    private static Map<String, Object> withStringKeys(Map<?, ?> data) {
        Map<String, Object> map = new LinkedHashMap<>();
        data.forEach((key, value) -> map.put(String.valueOf(key), value instanceof Map ? withStringKeys((Map<?, ?>) value) : value));
        return map;
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try(Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(this.map, writer);
        }
    }
}
