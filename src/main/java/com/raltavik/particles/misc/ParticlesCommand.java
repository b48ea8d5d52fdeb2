/*
 * Handles the /particles command for players and the console, turning each argument list into an
 * action on the plugin's particle walls. onCommand branches first on whether the sender is a
 * player and then on the argument count and subcommand name; each guarded branch checks a
 * permission node through hasPermission before acting. Creating a wall runs WorldEdit commands to
 * sponge-fill the player's selection, scans the hollow region for sponge blocks and then undoes
 * the fill, so those steps must stay in that order. Walls are added to, changed in and removed
 * from both the plugin's in-memory map and the config file, which is saved to disk after each
 * change.
 */
package com.raltavik.particles.misc;

import com.raltavik.particles.Particles;
import com.raltavik.particles.handlers.MainHandler;
import com.raltavik.particles.handlers.ParticleHandler;
import com.raltavik.particles.handlers.ParticleWallHandler;
import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.regions.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ParticlesCommand implements CommandExecutor{
    /**
     * Supplies message formatting, colour translation and the hollow-region helper used by the
     * create branch.
     */
    private MainHandler mh;
    private Particles main;
    /**
     * Built once at construction, so the text is formatted a single time and reused by every
     * permission denial.
     */
    private String noPermission;
    /**
     * Cached config used for most permission lookups; the reload, clear and remove branches read
     * main.getConfigFile() at call time instead.
     */
    private Config config;

    public ParticlesCommand(Particles plugin){
        this.main = plugin;
        this.mh = plugin.getMainHandler();
        this.noPermission = mh.getMessage("&cYou don't have permission to use this command!");
        this.config = plugin.getConfigFile();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {

        // Players may use every subcommand, while the console branch below only accepts help and
        // reload.
        if (sender instanceof Player) {
            Player player = (Player)sender;

            // The argument count picks the subcommand group: one word for help, list, effects,
            // reload and clear, two for list with a page, remove and create, and three for change.
            switch(args.length){
                case 1:
                    switch(args[0].toLowerCase()){
                        case "help":
                            player.sendMessage(mh.color("&b ----- &34CR-Particles Help &b-----"));
                            player.sendMessage(mh.color("&6/particles help&f: Shows this page."));
                            player.sendMessage(mh.color("&6/particles effects&f: Shows all possible particles."));
                            // Each help line is shown only if the player passes the same
                            // permission check that guards that subcommand, so the page matches
                            // what the player can run.
                            if(hasPermission(player, config.getPermission("list")))
                                player.sendMessage(mh.color("&6/particles list <number>&f: Will show you all particles. The given number is the page number"));
                            if(hasPermission(player, config.getPermission("reload")))
                                player.sendMessage(mh.color("&6/particles reload&f: Reloads the values of 4CR-Particles"));
                            if(hasPermission(player, config.getPermission("clear")))
                                player.sendMessage(mh.color("&6/particles clear&f: Will clear all set particles."));
                            if(hasPermission(player, config.getPermission("create")))
                                player.sendMessage(mh.color("&6/particles create <particle>&f: Will create a particle at the selected region"));
                            if(hasPermission(player, config.getPermission("change")))
                                player.sendMessage(mh.color("&6/particles change <id> <particle>&f: Changes the particle of the given id"));
                            if(hasPermission(player, config.getPermission("remove")))
                                player.sendMessage(mh.color("&6/particles remove <id>&f: Removes the particle wall with the given id"));
                            break;
                        case "list":
                            if(!hasPermission(player, config.getPermission("list"))){player.sendMessage(noPermission); return true;}
                            // With no page argument the first page is shown.
                            showListPage(player, 1);
                            break;
                        case "effects":
                            player.sendMessage(ChatColor.AQUA + "Possible Effects: " );
                            StringBuilder sb = new StringBuilder();
                            for(Particle particle : Particle.values()){
                                sb.append(ChatColor.GOLD + particle.toString()).append(ChatColor.GRAY + ", ");
                            }
                            // Deletes the single character two places from the end, which strips
                            // the comma after the last particle name.
                            sb.delete(sb.length() - 2, sb.length() - 1);
                            player.sendMessage(sb.toString());
                            break;
                        case "reload":
                            if(!hasPermission(player, main.getConfigFile().getPermission("reload"))){player.sendMessage(noPermission); return true;}
                            main.reload();
                            player.sendMessage(mh.getMessage("&aReloaded!"));
                            break;
                        case "clear":
                            if(!hasPermission(player, main.getConfigFile().getPermission("clear"))){player.sendMessage(noPermission); return true;}
                            main.clear();
                            player.sendMessage(mh.getMessage("&aParticleWalls cleared!"));
                            break;
                        default:
                            sender.sendMessage(mh.getMessage("&cYou've made a mistake. Use &f/particles help &cfor the right syntax."));
                            break;
                    }
                    break;
                case 2:
                    switch(args[0].toLowerCase()){
                        case"list":
                            if(!hasPermission(player, config.getPermission("list"))){player.sendMessage(noPermission); return true;}
                            int i;
                            try{
                                // Any parse failure, such as a word or a number too large for int,
                                // falls into the catch and gets the usage message; out-of-range
                                // page numbers are clamped inside showListPage instead.
                                i = Integer.valueOf(args[1]);
                            }catch(Exception ex){
                                player.sendMessage(mh.getMessage("&cOnly use /particles list <number>!"));
                                return true;
                            }

                            showListPage(player, i);
                            break;
                        case "remove":
                            if(!hasPermission(player, config.getPermission("remove"))){player.sendMessage(noPermission); return true;}
                            int j;
                            try{
                                j = Integer.valueOf(args[1]);
                            }catch(Exception ex){
                                player.sendMessage(mh.getMessage("&cOnly use /particles remove <id>!"));
                                return true;
                            }
                            ParticleWall pw;
                            // Looks up the wall and stops here when no wall has that ID, before
                            // anything is cancelled or written.
                            if((pw = main.getParticleWall(j)) == null){
                                player.sendMessage(mh.getMessage("&cCan't find the particle wall with ID: "+j));
                                return true;
                            }
                            // The wall's repeating handler is cancelled before the wall is dropped
                            // from the map and config.
                            pw.getParticleWallHandler().cancel();
                            // Setting the path to null removes the whole section for this wall
                            // from the config before the file is saved.
                            main.getConfigFile().getConfig().set("ParticleWalls."+pw.getpId(), null);
                            main.getConfigFile().saveConfigToDisk();
                            // Removes the map entry whose key is j, the same ID the user typed.
                            main.getParticleWalls().remove(Integer.valueOf(j));
                            player.sendMessage(mh.getMessage("&aSuccessfully removed particle ID: "+j));
                            break;
                        case "create":
                            if(!hasPermission(player, config.getPermission("create"))){player.sendMessage(noPermission); return true;}
                            String input = args[1];

                            // When the version string contains 1_13 the name is validated against
                            // the Particle enum; otherwise ParticleHandler's own list is used.
                            if(main.getVersion().contains("1_13")){
                                try{
                                    Particle.valueOf(input.toUpperCase());
                                }catch(IllegalArgumentException ex){
                                    player.sendMessage(mh.getMessage("&cYou've filled in an invalid particle. Use &f/particles effects &cto see all possible ones."));
                                    return true;
                                }
                            }else{
                                if(!ParticleHandler.isParticleNameInList(input.toUpperCase())){
                                    player.sendMessage(mh.getMessage("&cYou've filled in an invalid particle. Use &f/particles effects &cto see all possible ones."));
                                    return true;
                                }
                            }

                            // Converts the Bukkit player to a WorldEdit player so the player's
                            // WorldEdit session, and the region it holds, can be looked up.
                            com.sk89q.worldedit.entity.Player worldEditPlayer = BukkitAdapter.adapt(player);
                            LocalSession ls = WorldEdit.getInstance().getSessionManager().get(worldEditPlayer);
                            Region selection;

                            try {
                                // Throws IncompleteRegionException when the player has not set
                                // both selection points, which ends the command with a hint.
                                selection = ls.getSelection(worldEditPlayer.getWorld());
                            } catch (IncompleteRegionException e) {
                                player.sendMessage(mh.getMessage("&cPlease make sure you've selected a region. Use world edit for this."));
                                return true;
                            }
                            // The hollow region keeps only the selection's outer shell, so only
                            // blocks on its surface are scanned below.
                            Region hollowRegion = mh.getHollowRegion(selection);

                            // Temporarily fill the selection with sponge to find the wall's blocks, undone afterwards
                            Bukkit.dispatchCommand(player, "/set sponge");

                            // A null hollow region creates no wall, but the undo below still runs
                            // because the sponge fill has already happened.
                            if(hollowRegion != null){
                                List<Location> blocks = new ArrayList<>();
                                // Each shell position is turned into a block in the player's world
                                // and kept only if it is now sponge; for example a 3x3x1 selection
                                // gives a shell of nine positions and a block joins the list only
                                // if the fill made it sponge.
                                hollowRegion.forEach(blockVector -> {
                                    Block block = new Location(player.getWorld(), blockVector.getX(), blockVector.getY(), blockVector.getZ()).getBlock();
                                    if(block == null || block.getType() != Material.SPONGE)
                                        return;
                                    blocks.add(block.getLocation());
                                });
                                // The ID comes from main.getNextID() and the particle name is
                                // stored in upper case to match the check above.
                                ParticleWall particleWall = new ParticleWall(main.getNextID(), input.toUpperCase(), blocks);
                                particleWall.setParticleWallHandler(new ParticleWallHandler(particleWall));
                                // The handler is scheduled on the plugin with a delay and period
                                // of 5 each, and is started before the wall is registered and
                                // saved.
                                particleWall.getParticleWallHandler().runTaskTimer(main, 5, 5);
                                main.addParticleWall(particleWall);
                                main.saveToConfig(particleWall);
                                player.sendMessage(mh.getMessage("&aA particle wall is successfully created! It's ID is: " + particleWall.getpId()));
                            }
                            // Reverts the sponge fill from the player's WorldEdit history, so
                            // nothing else may be run on the player's behalf between the set and
                            // this undo.
                            Bukkit.dispatchCommand(player, "/undo");
                            break;
                        default:
                            sender.sendMessage(mh.getMessage("&cYou've made a mistake. Use &f/particles help &cfor the right syntax."));
                            break;
                    }
                    break;
                case 3:
                    switch(args[0].toLowerCase()){
                        case "change":
                            if(!hasPermission(player, config.getPermission("change"))){player.sendMessage(noPermission); return true;}
                            int k;
                            try{
                                k = Integer.valueOf(args[1]);
                            }catch(Exception ex){
                                player.sendMessage(mh.getMessage("&cOnly use /particles remove <id>!"));
                                return true;
                            }
                            ParticleWall particleWall;
                            // The wall must exist before the new particle name is checked or
                            // saved.
                            if((particleWall = main.getParticleWall(k)) == null){
                                player.sendMessage(mh.getMessage("&cUnable to change particle with the specified ID"));
                                return true;
                            }
                            try{
                                // Only the Particle enum is checked here, with no version branch
                                // like the one in create.
                                Particle.valueOf(args[2].toUpperCase());
                            }catch(IllegalArgumentException ex){
                                player.sendMessage(mh.getMessage("&cYou have entered an invalid particle"));
                                return true;
                            }
                            // The in-memory wall and its ParticleEffect config key are both
                            // updated, and the file is saved, so the change survives a reload.
                            particleWall.setParticle(args[2].toUpperCase());
                            main.getConfigFile().getConfig().set("ParticleWalls."+k+".ParticleEffect", args[2].toUpperCase());
                            main.getConfigFile().saveConfigToDisk();
                            player.sendMessage(mh.getMessage("&aNew particle effect has successfully been set."));
                            break;
                        default:
                            sender.sendMessage(mh.getMessage("&cYou've made a mistake. Use &f/particles help &cfor the right syntax."));
                            break;
                    }
                    break;
                default:
                    sender.sendMessage(mh.getMessage("&cYou've made a mistake. Use &f/particles help &cfor the right syntax."));
                    break;
            }
        } else {        // Console user
            // Any other argument count, or a player-only subcommand, gets the player-only or
            // syntax message.
            switch(args.length){
                case 1:
                    if(args[0].equalsIgnoreCase("reload")){
                        main.reload();
                        sender.sendMessage(mh.getMessage("&aReloaded!"));
                        return true;
                    }else if(args[0].equalsIgnoreCase("help")){
                        sender.sendMessage(mh.color("&b ----- &34CR-Particles Help &b-----"));
                        sender.sendMessage(mh.color("&6/particles help&f: Shows this page."));
                        sender.sendMessage(mh.color("&6/particles reload&f: Reloads the values of 4CR-Particles"));
                        return true;
                    }else{
                        sender.sendMessage(mh.getMessage("&cYou've made a mistake. Use &f/particles help &cfor the right syntax."));
                        return true;
                    }
                default:
                    sender.sendMessage(mh.getMessage("§cYou have to be a player to use this command!"));
                    return true;
            }
        }
        return true;
    }

    /**
     * Sends one page of up to ten walls to the player, ordered by ID and numbered from 1.
     */
    private void showListPage(Player player, int pageNumber){
        ParticleWall particleWall;
        // Copying the map into a TreeMap orders the walls by ascending key before they are put
        // into a list for indexed access.
        List<ParticleWall> walls = new ArrayList<>(new TreeMap<>(main.getParticleWalls()).values());
        int size = main.getParticleWalls().size();
        // Number of pages is the size divided by ten, rounded up: 23 walls give 23 / 10 + 1 = 3
        // pages and 20 walls give exactly 2.
        int amountPages = main.getParticleWalls().size() % 10 == 0 ? main.getParticleWalls().size() / 10: main.getParticleWalls().size() / 10 + 1;
        // The page is clamped to the valid range, so page 7 of 3 shows page 3 and page 0 or a
        // negative number shows page 1.
        if(pageNumber > amountPages) pageNumber = amountPages;
        if(pageNumber < 1) pageNumber = 1;
        // An empty map gives zero pages; the clamps above leave the page at 1 and only this
        // message is sent.
        if(amountPages == 0){
            player.sendMessage(mh.getMessage("&cThere are no Particle walls set!"));
        }else{
            player.sendMessage(mh.color("&b ----- &3All Particles(" + pageNumber + "/" + amountPages + ") &b-----"));
            // Every page before the last is full, so it shows ten entries starting at index (page
            // - 1) * 10.
            if(pageNumber != amountPages){  // not at the last page
                for(int i = 0; i < 10; i++){
                    particleWall = walls.get(i + ((pageNumber-1) * 10));
                    player.sendMessage(ChatColor.GREEN + String.valueOf(particleWall.getpId()) + ": Particle effect: " + particleWall.getParticleName());
                }
            }else{
                // On the last page, 23 walls leave 23 % 10 = 3 entries, indices 20 to 22; when the
                // size is a multiple of ten the else branch shows a full page of ten.
                if(size % 10 != 0){
                    for(int i = 0; i < size % 10; i++){
                        particleWall = walls.get(i + ((pageNumber-1) * 10));
                        player.sendMessage(ChatColor.GREEN + String.valueOf(particleWall.getpId()) + ": Particle effect: " + particleWall.getParticleName());
                    }
                }else{
                    for(int i = 0; i < 10; i++){
                        particleWall = walls.get(i + ((pageNumber-1) * 10));
                        player.sendMessage(ChatColor.GREEN + String.valueOf(particleWall.getpId()) + ": Particle effect: " + particleWall.getParticleName());
                    }
                }
            }
        }
    }

    /**
     * Grants access to operators and to holders of particles.admin, the * node or the given node,
     * so any one of these is enough.
     */
    private boolean hasPermission(Player player, String permission){
        return (player.isOp() || player.hasPermission("particles.admin") || player.hasPermission("*") || player.hasPermission(permission));
    }

}
