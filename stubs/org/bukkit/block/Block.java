// Stand-in for the Bukkit 1.13 API: a block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return this.type;
    }

    /**
     * Only stores the type; Bukkit's setType also applies physics.
     */
    public void setType(Material type) {
        this.type = type;
    }

    public Location getLocation() {
        return new Location(this.world, this.x, this.y, this.z);
    }
}
