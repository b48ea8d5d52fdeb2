// Stand-in for the WorldEdit 7 API: the coordinates of a block.
package com.sk89q.worldedit.math;

public class BlockVector3 {

    private final int x, y, z;

    private BlockVector3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockVector3 at(int x, int y, int z) {
        return new BlockVector3(x, y, z);
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getZ() {
        return this.z;
    }
}
