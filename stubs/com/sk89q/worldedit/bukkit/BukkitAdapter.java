// Stand-in for the WorldEdit 7 API: turns Bukkit objects into WorldEdit's.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.entity.Player;

public class BukkitAdapter {

    public static Player adapt(org.bukkit.entity.Player player) {
        return new Player(player);
    }
}
