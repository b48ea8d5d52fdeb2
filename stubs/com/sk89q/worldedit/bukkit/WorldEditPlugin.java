// Stand-in for WorldEdit 7's Bukkit plug-in: a player's //pos1 x,y,z and //pos2 x,y,z select a cuboid,
// //set <block> fills it and //undo puts back what the last //set changed.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {

    public static final String DESCRIPTION = "name: WorldEdit\nversion: 7.0.0\nmain: " + WorldEditPlugin.class.getName()
            + "\ncommands: {/pos1: {}, /pos2: {}, /set: {}, /undo: {}}";

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage("This command must be used by a player.");
            return true;
        }
        Player player = (Player) sender;
        com.sk89q.worldedit.entity.Player worldEditPlayer = BukkitAdapter.adapt(player);
        LocalSession session = WorldEdit.getInstance().getSessionManager().get(worldEditPlayer);
        switch(label.toLowerCase()) {
            case "/pos1":
            case "/pos2":
                // With no argument this throws, whereas WorldEdit sets the position to the
                // player's own location.
                String[] xyz = args[0].split(",");
                session.setPosition(label.endsWith("1") ? 0 : 1, BlockVector3.at(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])));
                player.sendMessage("Position " + label.substring(4) + " set to (" + args[0] + ").");
                break;
            case "/set":
                Region region;
                try {
                    region = session.getSelection(worldEditPlayer.getWorld());
                } catch (IncompleteRegionException ex) {
                    player.sendMessage("Make a region selection first.");
                    return true;
                }
                // Only a single Material name is taken, whereas WorldEdit's //set accepts
                // patterns, and an unknown name throws here instead of giving a message.
                Material material = Material.valueOf(args[0].toUpperCase());
                Map<Block, Material> changes = new LinkedHashMap<>();
                for(BlockVector3 position : region) {
                    Block block = player.getWorld().getBlockAt(position.getX(), position.getY(), position.getZ());
                    changes.put(block, block.getType());
                    block.setType(material);
                }
                session.getHistory().push(changes);
                player.sendMessage("Operation completed (" + changes.size() + " blocks affected).");
                break;
            case "/undo":
                // Any count argument is ignored, whereas WorldEdit's //undo takes one.
                Map<Block, Material> last = session.getHistory().poll();
                if(last == null) {
                    player.sendMessage("Nothing left to undo.");
                    return true;
                }
                last.forEach(Block::setType);
                player.sendMessage("Undo successful.");
                break;
            default:
                return false;
        }
        return true;
    }
}
