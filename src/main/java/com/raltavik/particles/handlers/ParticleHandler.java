/*
 * Finds the server's particle enum class through NMSHandler and checks a name against its
 * constants; it uses the Particle class on 1_13 servers and EnumParticle otherwise.
 */
package com.raltavik.particles.handlers;

import org.bukkit.Bukkit;

public class ParticleHandler {

    private static Class enumParticleClazz = NMSHandler.getNMSClass("EnumParticle");
    private static Class particleClazz = NMSHandler.getNMSClass("Particle");

    public static Class getEnumParticleClazz(){
        String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        if(version.contains("1_13")) {
            return particleClazz;
        }
        return enumParticleClazz;
    }

    public static boolean isParticleNameInList(String name) {
        for (Object obj : getEnumParticleClazz().getEnumConstants()) {
            // Matches the constant's string form exactly, so case must agree.
            if (String.valueOf(obj).equals(name)) {
                return true;
            }
        }
        return false;
    }
}
