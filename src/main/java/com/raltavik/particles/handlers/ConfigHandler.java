/*
 * Keeps one YAML file in the plugin's data folder. When the file is missing, the constructor
 * copies the bundled resource with the same base name into place, then loads it. Callers edit the
 * object from getConfig and call saveConfigToDisk to persist it.
 */
package com.raltavik.particles.handlers;

import com.raltavik.particles.Particles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigHandler {

    private Particles main;
    private FileConfiguration config;
    private String fileName;

    public ConfigHandler(Particles plugin, String fileName){
        main = plugin;
        this.fileName = fileName;
        saveDefaultConfig();
        loadConfigFromDisk();
    }

    private void saveDefaultConfig(){
        File configFile = getFile();
        if(!configFile.isFile()){
            configFile.getParentFile().mkdirs();
            // Only the last path segment names the resource; e.g. "data/walls.yml" copies the
            // bundled "walls.yml" to dataFolder/data/walls.yml.
            String[] array = fileName.split("/");
            copy(main.getResource(array[array.length - 1]), configFile);
        }
    }

    private void copy(InputStream in, File file){
        try {
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            // Copies in chunks of up to 1024 bytes until read reports the end of the stream.
            while((len = in.read(buf)) > 0)
                out.write(buf, 0, len);
            out.close();
            in.close();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void saveConfigToDisk() {
        File configFile = getFile();
        try {
            config.save(configFile);
        } catch (Exception ex){
            System.out.println("An error has occured while saving the config " + fileName);
        }
    }

    public void loadConfigFromDisk(){
        File configFile = getFile();
        // A new object is built before loading, so a failed load leaves getConfig returning it
        // rather than the previously loaded values.
        config = new YamlConfiguration();
        try {
            config.load(configFile);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private File getFile(){
        return new File(main.getDataFolder(), fileName);
    }

    public FileConfiguration getConfig(){
        return config;
    }
}
