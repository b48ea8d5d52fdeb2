// Stand-in for the WorldEdit 7 API: a Bukkit player as WorldEdit sees them.
package com.sk89q.worldedit.entity;

import com.sk89q.worldedit.world.World;

public class Player {

    private final org.bukkit.entity.Player player;

    public Player(org.bukkit.entity.Player player) {
        this.player = player;
    }

    public String getName() {
        return this.player.getName();
    }

    public World getWorld() {
        return new World(this.player.getWorld());
    }
}
