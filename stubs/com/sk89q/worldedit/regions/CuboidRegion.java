// Stand-in for the WorldEdit 7 API: the blocks of a cuboid between two corners, or of its faces only.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CuboidRegion implements Region {

    private final BlockVector3 min, max;
    private boolean facesOnly;

    public CuboidRegion(BlockVector3 pos1, BlockVector3 pos2) {
        this.min = BlockVector3.at(Math.min(pos1.getX(), pos2.getX()), Math.min(pos1.getY(), pos2.getY()), Math.min(pos1.getZ(), pos2.getZ()));
        this.max = BlockVector3.at(Math.max(pos1.getX(), pos2.getX()), Math.max(pos1.getY(), pos2.getY()), Math.max(pos1.getZ(), pos2.getZ()));
    }

    /**
     * Returns a copy of this cuboid that iterates only its boundary blocks, each once; WorldEdit
     * instead returns a RegionIntersection of the six face cuboids.
     */
    public Region getFaces() {
        CuboidRegion faces = new CuboidRegion(this.min, this.max);
        faces.facesOnly = true;
        return faces;
    }

    @Override
    public BlockVector3 getMinimumPoint() {
        return this.min;
    }

    @Override
    public BlockVector3 getMaximumPoint() {
        return this.max;
    }

    @Override
    public Iterator<BlockVector3> iterator() {
        List<BlockVector3> blocks = new ArrayList<>();
        for(int x = this.min.getX(); x <= this.max.getX(); x++) {
            for(int y = this.min.getY(); y <= this.max.getY(); y++) {
                for(int z = this.min.getZ(); z <= this.max.getZ(); z++) {
                    boolean onFace = x == this.min.getX() || x == this.max.getX() || y == this.min.getY() || y == this.max.getY()
                            || z == this.min.getZ() || z == this.max.getZ();
                    if(!this.facesOnly || onFace)
                        blocks.add(BlockVector3.at(x, y, z));
                }
            }
        }
        return blocks.iterator();
    }
}
