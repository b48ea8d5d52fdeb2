// Plain stand-in for a CraftBukkit/Spigot 1.13 server, which can't be had here: not Minecraft, only what lets the
// plug-ins run. It holds the world "world", the plug-ins, the players and the scheduler, and reads console lines:
//   join <name> [op] [permission...]   a player joins
//   <name>: <line>                     the player types the line in chat ("/..." is a command)
//   tick [n]                           n ticks pass
//   stop                               the plug-ins are disabled and the server stops
//   anything else                      a console command, such as "particles help"
// Its package names the version, as a real server's does.
package org.bukkit.craftbukkit.v1_13_R2;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CraftServer implements Server {

    private static final Logger LOG = Logger.getLogger("Server");

    private final File folder;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, CraftPlayer> players = new HashMap<>();
    // each task with the ticks until it runs and its period
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    private final CommandSender console = message -> System.out.println(strip(message));

    public CraftServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
        Logger root = Logger.getLogger("");
        for(Handler handler : root.getHandlers())
            root.removeHandler(handler);
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + strip(record.getMessage()));
                if(record.getThrown() != null)
                    record.getThrown().printStackTrace(System.out);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("target/server"));
        server.getPluginManager().loadPlugin(new ByteArrayInputStream(WorldEditPlugin.DESCRIPTION.getBytes()));
        server.getPluginManager().loadPlugin(CraftServer.class.getResourceAsStream("/plugin.yml"));
        server.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while((line = in.readLine()) != null && server.console(line)) {
        }
        server.disablePlugins();
    }

    public void enablePlugins() {
        for(JavaPlugin plugin : new ArrayList<>(this.pluginManager.getPlugins()))
            this.pluginManager.enablePlugin(plugin);
    }

    public void disablePlugins() {
        // Plug-ins are disabled in load order here, whereas Bukkit disables them in reverse order,
        // so its last loaded plug-in goes first.
        for(JavaPlugin plugin : this.pluginManager.getPlugins())
            this.pluginManager.disablePlugin(plugin);
    }

    /**
     * Takes one console line.
     *
     * @return false once the line is "stop"
     */
    public boolean console(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        CraftPlayer player = this.players.get(words[0].replaceAll(":$", ""));
        if(words[0].equals("stop")) {
            return false;
        } else if(words[0].equals("join") && words.length > 1) {
            player = new CraftPlayer(words[1], this.world, new HashSet<>(Arrays.asList(words).subList(2, words.length)));
            this.players.put(player.getName(), player);
            System.out.println(player.getName() + " joined the game");
            this.pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if(words[0].equals("tick")) {
            for(int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--)
                tick();
        } else if(words[0].endsWith(":") && player != null) {
            String chat = line.substring(line.indexOf(':') + 1).trim();
            if(chat.startsWith("/"))
                dispatchCommand(player, chat.substring(1));
            else
                System.out.println("<" + player.getName() + "> " + chat);
        } else if(!words[0].isEmpty()) {
            dispatchCommand(this.console, line);
        }
        return true;
    }

    private void tick() {
        for(Map.Entry<BukkitRunnable, long[]> task : new ArrayList<>(this.tasks.entrySet())) {
            long[] timing = task.getValue();
            if(task.getKey().isCancelled()) {
                this.tasks.remove(task.getKey());
            } else if(--timing[0] <= 0) {
                timing[0] = timing[1];
                // An exception from a task leaves tick and the console loop, so main stops without
                // disabling the plug-ins, whereas Bukkit's scheduler logs the exception and keeps
                // running.
                task.getKey().run();
            }
        }
    }

    public void schedule(BukkitRunnable task, long delay, long period) {
        this.tasks.put(task, new long[]{delay, period});
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for(JavaPlugin plugin : this.pluginManager.getPlugins()) {
            Command command = plugin.getCommand(words[0].toLowerCase());
            // A disabled plug-in's command is skipped and may end as "Unknown command", whereas
            // Bukkit still finds the command and refuses it because its plug-in is disabled.
            if(command == null || !plugin.isEnabled())
                continue;
            try {
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (RuntimeException ex) {
                LOG.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + plugin.getDescription().getName(), ex);
                sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
                return false;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public World getWorld(String name) {
        // Only the name "world" finds a world, and any other name gives null, as an unloaded world
        // would in Bukkit.
        return this.world.getName().equals(name) ? this.world : null;
    }

    @Override
    public File getWorldContainer() {
        return this.folder;
    }

    // The console shows text without its colour codes
    private static String strip(String message) {
        return message.replaceAll("\u00a7.", "");
    }

    private static class CraftPlayer implements Player {

        private final String name;
        private final World world;
        private final Set<String> permissions;

        CraftPlayer(String name, World world, Set<String> permissions) {
            this.name = name;
            this.world = world;
            this.permissions = permissions;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[" + this.name + "] " + strip(message));
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public World getWorld() {
            return this.world;
        }

        @Override
        public boolean isOp() {
            return this.permissions.contains("op");
        }

        @Override
        public boolean hasPermission(String name) {
            // An op is granted every name here, whereas Bukkit denies an op a permission that is
            // declared with default false or not op.
            return isOp() || this.permissions.contains(name);
        }
    }
}
