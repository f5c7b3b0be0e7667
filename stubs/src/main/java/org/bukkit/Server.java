// Stand-in for the Minecraft server: it loads the plug-in jars in plugins/, keeps the worlds and
// the online players, and takes console lines for players joining, typing, moving and leaving.
// What a player receives prints as "[NAME] text"; what the console receives prints as it is.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File pluginsFolder;
    private final PrintStream out;
    private final ConsoleCommandSender console;
    private final PluginManager pluginManager;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<PluginCommand> commands = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private PluginDescriptionFile loading;

    public Server(File folder, PrintStream out) {
        this.pluginsFolder = new File(folder, "plugins");
        this.out = out;
        this.console = new ConsoleCommandSender(out);
        this.pluginManager = new PluginManager(out);
        for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
            worlds.put(name, new World(name));
        }
        Bukkit.setServer(this);
    }

    /** Starts in the folder given (else the current one), runs its plug-ins and reads console lines. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Server server = new Server(new File(args.length > 0 ? args[0] : "."), out);
        server.pluginsFolder.mkdirs();
        File[] jars = server.pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        Arrays.sort(jars);
        for (File jar : jars) {
            try {
                server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
            } catch (Exception e) {
                out.println("Could not load " + jar + ":");
                e.printStackTrace(out);
            }
        }
        out.println("Ready. Lines: join NAME [op] [NODE ...], as NAME TEXT, move NAME X Y Z [WORLD], quit NAME, ping, who NAME, stop, or a console command.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.handle(line)) {
            // each line is handled in the loop's test
        }
        if (line == null) {
            server.handle("stop");
        }
    }

    /** Loads the plug-in whose plugin.yml the class loader holds: its commands, its main class, onEnable. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        try (InputStream yml = loader.getResourceAsStream("plugin.yml")) {
            loading = new PluginDescriptionFile(yml);
        }
        for (Map.Entry<String, Map<String, Object>> command : loading.getCommands().entrySet()) {
            List<String> aliases = new ArrayList<>();
            Object listed = command.getValue() == null ? null : command.getValue().get("aliases");
            for (Object alias : listed instanceof List ? (List<?>) listed : listed == null ? Arrays.asList() : Arrays.asList(listed)) {
                aliases.add(String.valueOf(alias));
            }
            commands.add(new PluginCommand(command.getKey(), aliases));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(loading.getMain()).getDeclaredConstructor().newInstance();
        plugins.add(plugin);
        out.println("Enabling " + loading.getName() + " v" + loading.getVersion());
        plugin.onEnable();
        return plugin;
    }

    /** Handles one console line; false once the server has stopped. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    join(words);
                    break;
                case "as":
                    String text = line.trim().split("\\s+", 3)[2];
                    if (text.startsWith("/")) {
                        dispatch(online(words[1]), text.substring(1));
                    } else {
                        chat(online(words[1]), text);
                    }
                    break;
                case "move":
                    move(online(words[1]), words);
                    break;
                case "quit":
                    quit(online(words[1]));
                    break;
                case "ping":
                    ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server", 20);
                    pluginManager.callEvent(ping);
                    out.println("MOTD: " + ping.getMotd());
                    out.println("Players: " + players.size() + "/" + ping.getMaxPlayers());
                    break;
                case "who":
                    Player p = online(words[1]);
                    Location l = p.getLocation();
                    out.println(String.format(Locale.ROOT, "%s: %s %.1f %.1f %.1f, %s, flight %s, health %.1f, food %d", p.getName(),
                            l.getWorld().getName(), l.getX(), l.getY(), l.getZ(), p.getGameMode(), p.getAllowFlight(), p.getHealth(), p.getFoodLevel()));
                    break;
                case "stop":
                    for (JavaPlugin plugin : plugins) {
                        plugin.onDisable();
                    }
                    out.println("Stopped.");
                    return false;
                default:
                    dispatch(console, line.trim());
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Cannot do '" + line + "': " + e.getMessage());
        }
        return true;
    }

    private Player online(String name) {
        Player player = players.get(name.toLowerCase(Locale.ROOT));
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }

    private void join(String[] words) {
        String name = words[1];
        if (players.containsKey(name.toLowerCase(Locale.ROOT))) {
            throw new IllegalArgumentException(name + " is online already");
        }
        boolean op = words.length > 2 && words[2].equals("op");
        Player player = new Player(this, name, op, new HashSet<>(Arrays.asList(words).subList(op ? 3 : 2, words.length)),
                new Location(worlds.get("world"), 0, 64, 0, 0, 0));
        players.put(name.toLowerCase(Locale.ROOT), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
    }

    private void chat(Player player, String text) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            broadcastMessage("<" + player.getName() + "> " + text);
        }
    }

    /** The player ends where the line says unless a listener teleported them. */
    private void move(Player player, String[] words) {
        Location to = player.getLocation();
        if (words.length > 5) {
            to.setWorld(worlds.get(words[5]));
            if (to.getWorld() == null) {
                throw new IllegalArgumentException("no world " + words[5]);
            }
        }
        to.setX(Double.parseDouble(words[2]));
        to.setY(Double.parseDouble(words[3]));
        to.setZ(Double.parseDouble(words[4]));
        int teleports = player.getTeleports();
        pluginManager.callEvent(new PlayerMoveEvent(player, to));
        if (player.getTeleports() == teleports) {
            player.teleport(to);
        }
    }

    private void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
        pluginManager.callEvent(event);
        players.remove(player.getName().toLowerCase(Locale.ROOT));
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    /** Runs a command line, with or without its leading /, as the sender typed it. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        String label = words[0];
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (label.equalsIgnoreCase("kill") && sender instanceof Player) {
            ((Player) sender).setHealth(0);
            return true;
        }
        for (PluginCommand command : commands) {
            if (command.getName().equalsIgnoreCase(label) || command.getAliases().stream().anyMatch(label::equalsIgnoreCase)) {
                try {
                    return command.execute(sender, label, args);
                } catch (RuntimeException e) {
                    sender.sendMessage("An internal error occurred while attempting to perform this command");
                    e.printStackTrace(out);
                    return false;
                }
            }
        }
        sender.sendMessage("Unknown command.");
        return false;
    }

    public void print(String line) {
        out.println(line);
    }

    /**
     * Returns nothing and sends to every online player without a permission check. Bukkit's
     * broadcastMessage returns how many received the message and sends only to holders of
     * bukkit.broadcast.user.
     */
    public void broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    /**
     * Returns a new modifiable copy; Bukkit returns an unmodifiable view of the online players.
     */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /** The online player of that name ignoring case, else the first whose name starts with it; null when none. */
    public Player getPlayer(String name) {
        String typed = name.toLowerCase(Locale.ROOT);
        if (players.containsKey(typed)) {
            return players.get(typed);
        }
        // Returns the first match in join order; Bukkit instead picks the prefix match with the
        // shortest name.
        for (Map.Entry<String, Player> player : players.entrySet()) {
            if (player.getKey().startsWith(typed)) {
                return player.getValue();
            }
        }
        return null;
    }

    /**
     * Matches the world name exactly; Bukkit's getWorld ignores case.
     */
    public World getWorld(String name) {
        return worlds.get(name);
    }

    public String getServerName() {
        return "Stand-in Server";
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Matches only a command's own name; Bukkit also finds a plug-in command by its aliases.
     */
    public PluginCommand getPluginCommand(String name) {
        for (PluginCommand command : commands) {
            if (command.getName().equalsIgnoreCase(name)) {
                return command;
            }
        }
        return null;
    }

    /** The plugin.yml of the plug-in being loaded, for JavaPlugin's constructor. */
    public PluginDescriptionFile getLoadingDescription() {
        return loading;
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }
}
