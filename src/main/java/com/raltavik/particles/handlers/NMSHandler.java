package com.raltavik.particles.handlers;

import org.bukkit.Bukkit;

public class NMSHandler {

    /**
     * @return the server's net.minecraft.server class of that name, or null when there is none
     */
    public static Class getNMSClass(String name){
        String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        try {
            return Class.forName("net.minecraft.server." + version + "." + name);
        } catch (ClassNotFoundException ex){
            return null;
        }
    }
}
