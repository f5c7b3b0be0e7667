/*
 * Keeps one saved void respawn point and uses it in two ways. The /void command lets a player save
 * their current position (setspawn), teleport to it (spawn) or read help, each gated by a
 * configured permission node or the all-permissions node. The move listener reads the same six
 * keys under VoidSpawn.Teleport.Location and sends a player whose destination height reaches
 * Limit-fall back there, unless their world is listed as disabled. The plugin config is the only
 * shared state: setspawn writes and saves it, while spawn and the listener only read it.
 */
package com.solribex.ehp.Utils;

import com.solribex.ehp.Principal;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class VoidSpawn
  implements CommandExecutor, Listener
{
  private Principal plugin;
  
  public VoidSpawn(Principal plugin)
  {
    this.plugin = plugin;
  }
  
  /**
   * Every message template and permission node name is read afresh on each call, with %prefix%
   * filled by the Prefix whose & codes are already §; a missing key makes getString return null,
   * and the replaceAll on it then throws.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args)
  {
    String prefix = this.plugin.getTranslations().getString("Prefix").replaceAll("&", "§");
    String mess = this.plugin.getTranslations().getString("VoidSpawn.SetSpawnMessages").replaceAll("%prefix%", prefix);
    String nospawn = this.plugin.getTranslations().getString("VoidSpawn.NoSpawn").replaceAll("%prefix%", prefix);
    String teleport = this.plugin.getTranslations().getString("VoidSpawn.TeleportSpawn").replaceAll("%prefix%", prefix);
    String noperms = this.plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
    String use = this.plugin.getTranslations().getString("UseCmd").replaceAll("%prefix%", prefix);
    String CommandNoExists = this.plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);
    String OnlyPlayers = this.plugin.getTranslations().getString("Command-on-console").replaceAll("%prefix%", prefix);
    
    String all = this.plugin.getConfig().getString("Permissions.AllPermissions");
    String voids = this.plugin.getConfig().getString("Permissions.SetVoidSpawn");
    String help = this.plugin.getConfig().getString("Permissions.VoidSpawnHelp");
    String voidcmd = this.plugin.getConfig().getString("Permissions.VoidSpawnCmd");
    String voidcmds = this.plugin.getConfig().getString("Permissions.UseVoidSpawnCmd");
    // Only the void label is handled here; any other label drops to the final return false.
    if (cmdlabel.equalsIgnoreCase("void"))
    {
      if ((sender instanceof Player))
      {
        Player p = (Player)sender;
        // Every subcommand first needs the general void node or the all node, and the spawn, help
        // and setspawn branches then check their own node as well.
        if ((p.hasPermission(all)) || (p.hasPermission(voidcmd)))
        {
          // No argument sends the usage line with %command% set to /void help; two or more
          // arguments send nothing at all.
          if (args.length == 0)
          {
            p.sendMessage(this.plugin.colorize(use).replaceAll("%command%", "/void help"));
          }
          else if (args.length == 1)
          {
            // matches() tests the whole argument as a regex, so only the exact lowercase words
            // spawn and help get through, while setspawn below is compared case-insensitively.
            if (args[0].matches("spawn"))
            {
              FileConfiguration config = this.plugin.getConfig();
              if ((p.hasPermission(all)) || (p.hasPermission(voidcmds)))
              {
                // Only the X key is tested for presence; the other five keys are expected because
                // setspawn writes all six together.
                if (config.contains("VoidSpawn.Teleport.Location.X"))
                {
                  // Each value is read back as a string and parsed, so a missing or non-numeric
                  // key throws here before any teleport happens.
                  double x = Double.valueOf(config.getString("VoidSpawn.Teleport.Location.X"));
                  double y = Double.valueOf(config.getString("VoidSpawn.Teleport.Location.Y"));
                  double z = Double.valueOf(config.getString("VoidSpawn.Teleport.Location.Z"));
                  float yaw = Float.valueOf(config.getString("VoidSpawn.Teleport.Location.yaw"));
                  float pitch = Float.valueOf(config.getString("VoidSpawn.Teleport.Location.pitch"));
                  // getWorld returns null when no loaded world has the saved name, and the
                  // Location is then built without a world.
                  World world = this.plugin.getServer().getWorld(config.getString("VoidSpawn.Teleport.Location.WorldName"));
                  Location l = new Location(world, x, y, z, yaw, pitch);
                  p.teleport(l);
                  p.sendMessage(ChatColor.translateAlternateColorCodes('&', teleport));
                }
                else
                {
                  p.sendMessage(ChatColor.translateAlternateColorCodes('&', nospawn));
                }
              }
              else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
              }
            }
            else if (args[0].matches("help"))
            {
              if ((p.hasPermission(all)) || (p.hasPermission(help)))
              {
                sendHelp(p);
              }
              else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
              }
            }
            else if (args[0].equalsIgnoreCase("setspawn"))
            {
              if ((p.hasPermission(all)) || (p.hasPermission(voids)))
              {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', mess));
                // Captures both position and facing, for example x=10.5, y=64.0, z=-3.2, yaw=90.0,
                // pitch=0.0, and stores each under VoidSpawn.Teleport.Location; saveConfig then
                // writes the config to disk so the point survives a restart.
                Location l = p.getLocation();
                double x = l.getX();
                double y = l.getY();
                double z = l.getZ();
                String world = l.getWorld().getName();
                float yaw = l.getYaw();
                float pitch = l.getPitch();
                FileConfiguration config = this.plugin.getConfig();
                config.set("VoidSpawn.Teleport.Location.WorldName", world);
                config.set("VoidSpawn.Teleport.Location.X", x);
                config.set("VoidSpawn.Teleport.Location.Y", y);
                config.set("VoidSpawn.Teleport.Location.Z", z);
                config.set("VoidSpawn.Teleport.Location.yaw", yaw);
                config.set("VoidSpawn.Teleport.Location.pitch", pitch);
                this.plugin.saveConfig();
              }
              else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
              }
            }
            else
            {
              p.sendMessage(this.plugin.colorize(CommandNoExists));
            }
          }
        }
        else {
          p.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
        }
        // Players always get true, so Bukkit never adds its usage text for them.
        return true;
      }
      // Console and other non-player senders get the players-only message, then fall through to
      // return false, after which Bukkit also sends the command's usage message.
      sender.sendMessage(this.plugin.colorize(OnlyPlayers));
    }
    
    return false;
  }
  
  // Sends players that fall below the configured height back to the void spawn point
  @EventHandler(priority=EventPriority.HIGHEST)
  public void onMove(PlayerMoveEvent e)
  {
    Player jugador = e.getPlayer();
    FileConfiguration config = this.plugin.getConfig();
    // This runs on every move, so the cheap height test comes first. The destination's block Y is
    // compared with Limit-fall (default -10), and only positions at or below it continue: with the
    // default, y=-10 or y=-11 proceeds while y=-9 returns.
    if (e.getTo().getBlockY() > this.plugin.getConfig().getInt("Limit-fall", -10)) {
      return;
    }
    // A null here means nothing is stored at VoidSpawn.Teleport, which holds until setspawn has
    // saved a point, so there is nowhere to send the player.
    String l = this.plugin.getConfig().getString("VoidSpawn.Teleport");
    if (l == null) {
      return;
    }
    Location location = e.getPlayer().getLocation();
    // The world checked is the one the player is standing in, not the world of the saved spawn;
    // getStringList gives an empty list for a missing key, so a player is skipped only when their
    // world is listed.
    if ((this.plugin.getConfig().getStringList("disabledWorlds") != null) && 
      (this.plugin.getConfig().getStringList("disabledWorlds").contains(location.getWorld().getName()))) {
      return;
    }
    String prefix = this.plugin.getTranslations().getString("Prefix").replaceAll("&", "§");
    String teleport = this.plugin.getTranslations().getString("VoidSpawn.MessageFailFall").replaceAll("%prefix%", prefix);
    // Parsing mirrors the spawn subcommand, so the same six keys written by setspawn are read back
    // as strings.
    double x = Double.valueOf(config.getString("VoidSpawn.Teleport.Location.X"));
    double y = Double.valueOf(config.getString("VoidSpawn.Teleport.Location.Y"));
    double z = Double.valueOf(config.getString("VoidSpawn.Teleport.Location.Z"));
    float yaw = Float.valueOf(config.getString("VoidSpawn.Teleport.Location.yaw"));
    float pitch = Float.valueOf(config.getString("VoidSpawn.Teleport.Location.pitch"));
    World world = this.plugin.getServer().getWorld(config.getString("VoidSpawn.Teleport.Location.WorldName"));
    // All six fields of the player's current Location are overwritten, so nothing of the falling
    // position remains in the teleport target.
    location.setWorld(world);
    location.setX(x);
    location.setY(y);
    location.setZ(z);
    location.setYaw(yaw);
    location.setPitch(pitch);
    e.getPlayer().teleport(location);
    jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', teleport));
    // Clearing the fall distance after the teleport stops the height already fallen from being
    // applied as fall damage when the player lands.
    e.getPlayer().setFallDistance(0.0F);
    // Passes the configured sound name and its enable flag for the void fall, along with the
    // player it concerns.
    this.plugin.Sound(this.plugin.getConfig().getString("Sounds.sound-fallvoid"), this.plugin.getConfig().getBoolean("EnableSound.sound-fallvoid"), jugador);
  }
  
  /**
   * The help lines are fixed English text rather than translation keys, and they are handed to
   * sendPlayerMsg with their raw & codes.
   */
  private void sendHelp(Player p)
  {
    this.plugin.sendPlayerMsg(p, "&8&m----------------&c[ &e&lVOID HELP&c ]&8&m----------------");
    this.plugin.sendPlayerMsg(p, "&7Use command: &e/void setspawn &8- &fto set the respawn point when launching into vacuum");
    this.plugin.sendPlayerMsg(p, "&7Use command: &e/void spawn &8- &fto teleport to the void spawn point");
    this.plugin.sendPlayerMsg(p, "&8&m---------------------------------------");
  }
}
