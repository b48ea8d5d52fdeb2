// Stand-in for the WorldEdit 7 API: a Bukkit world as WorldEdit sees it.
package com.sk89q.worldedit.world;

public class World {

    private final org.bukkit.World world;

    public World(org.bukkit.World world) {
        this.world = world;
    }
}
