// Stand-in for the Bukkit API: an online player of the stand-in server. What the player receives
// prints as "[NAME] text".
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final boolean op;
    private final Set<String> nodes;
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private double health = 20;
    private int foodLevel = 20;
    private int teleports;

    public Player(Server server, String name, boolean op, Set<String> nodes, Location location) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.nodes = nodes;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    /** True for an op and for the nodes given to this player. */
    @Override
    public boolean hasPermission(String node) {
        return op || nodes.contains(node);
    }

    public boolean isOp() {
        return op;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location to) {
        location = to.clone();
        teleports++;
    }

    public void teleport(Player target) {
        teleport(target.location);
    }

    /** How many times this player was teleported; the server tells a listener's teleport from a plain move. */
    public int getTeleports() {
        return teleports;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    /** The stand-in deals no fall damage, so there is no fall distance to keep. */
    public void setFallDistance(float fallDistance) {
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        sendMessage("sound: " + sound);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title: " + title + " | subtitle: " + subtitle);
    }

    /** Runs the command as if this player typed it. */
    public boolean performCommand(String command) {
        return server.dispatch(this, command);
    }
}
