/*
 * Formats chat text, turns block locations into "world,x,y,z" strings and back, and gives the
 * faces around a WorldEdit selection. getMessage puts the plug-in prefix before the message and
 * only then translates the '&' codes, so codes in both the prefix and the message are coloured.
 * Coordinates are kept as whole blocks, so a location at x 10.7 comes back from getLocFromString
 * at x 10.
 */
package com.raltavik.particles.handlers;

import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;

public class MainHandler {

    private String prefix = "&b[&34CR-Particles&b] ";

    public String color(String message){
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public String getMessage(String message){
        return color(this.prefix + message);
    }

    public String locationToString(Location loc){
        return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
    }

    /**
     * @return the location, or null when its world isn't loaded
     */
    public Location getLocFromString(String string){
        String[] parts = string.split(",");
        World world = Bukkit.getWorld(parts[0]);
        if(world == null)
            return null;
        // A string with fewer than four parts, or with a coordinate that is not an integer, throws
        // an exception instead of giving null.
        return new Location(world, Integer.valueOf(parts[1]), Integer.valueOf(parts[2]), Integer.valueOf(parts[3]));
    }

    /**
     * The faces of the selection's bounding cuboid
     */
    public Region getHollowRegion(Region selection){
        return new CuboidRegion(selection.getMinimumPoint(), selection.getMaximumPoint()).getFaces();
    }
}
