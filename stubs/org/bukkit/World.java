// Stand-in for the Bukkit 1.13 API: a world that keeps the block types set in it (air elsewhere).
// Nothing is rendered: a particle is printed as a line.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return this.blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        System.out.println(count + " " + particle + " particle at " + this.name + " "
                + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ());
    }
}
