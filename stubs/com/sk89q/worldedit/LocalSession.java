// Stand-in for the WorldEdit 7 API: a player's selection and the block changes that //undo puts back.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class LocalSession {

    private final BlockVector3[] positions = new BlockVector3[2];
    private final Deque<Map<Block, Material>> history = new ArrayDeque<>();

    public void setPosition(int index, BlockVector3 position) {
        this.positions[index] = position;
    }

    public Region getSelection(World world) throws IncompleteRegionException {
        if(this.positions[0] == null || this.positions[1] == null)
            throw new IncompleteRegionException();
        return new CuboidRegion(this.positions[0], this.positions[1]);
    }

    /**
     * @return the blocks of each change with the types they had before it, newest first
     */
    public Deque<Map<Block, Material>> getHistory() {
        return this.history;
    }
}
