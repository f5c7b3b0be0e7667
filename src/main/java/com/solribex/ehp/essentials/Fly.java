/*
 * Serves two commands from one executor. fly/f flips whether a player may fly: a player flips
 * their own flag with no argument, or names another online player if they also hold the
 * all-permissions node, while console senders can only name a target; the new state is reported
 * with the Fly.activated or Fly.desactived text as %status%. checkfly/cf tells the sender whether
 * a named online player may fly. The labels are tested in two separate if blocks, and since a
 * label fits only one of them, at most one block acts per call.
 */
package com.solribex.ehp.essentials;

import com.solribex.ehp.Principal;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Fly
  implements CommandExecutor
{
  private Principal plugin;
  
  public Fly(Principal plugin)
  {
    this.plugin = plugin;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args)
  {
    FileConfiguration messages = this.plugin.getTranslations();
    String prefix = messages.getString("Prefix").replaceAll("&", "§");
    String cmds = messages.getString("UseCmd").replaceAll("%prefix%", prefix);
    String offline = messages.getString("Fly.offline-player").replaceAll("%prefix%", prefix);
    String fly = messages.getString("Fly.Message").replaceAll("%prefix%", prefix);
    // These two texts become the %status% value; they only swap & for § and carry no prefix.
    String on = messages.getString("Fly.activated").replace("&", "§");
    String off = messages.getString("Fly.desactived").replace("&", "§");
    String check = messages.getString("CheckFly.offline-player").replaceAll("%prefix%", prefix);
    String flying = messages.getString("CheckFly.flying").replaceAll("%prefix%", prefix);
    String notfly = messages.getString("CheckFly.noflying").replaceAll("%prefix%", prefix);
    String set = messages.getString("Fly.SetOthersPlayers").replaceAll("%prefix%", prefix);
    String noperms = messages.getString("No-Permissions").replaceAll("%prefix%", prefix);
    String CommandNoExists = this.plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);
    if ((cmdlabel.equalsIgnoreCase("fly")) || (cmdlabel.equalsIgnoreCase("f")))
    {
      // The console or a command block has no flight of its own, so it can only toggle a named
      // player.
      if (!(sender instanceof Player))
      {
        if (args.length == 0)
        {
          sender.sendMessage(this.plugin.colorize(cmds).replaceAll("%command%", "/fly <palyer>"));
        }
        else if (args.length == 1)
        {
          // getPlayer finds online players only, and a null result sends offline-player with
          // %target% set to the name as typed.
          Player target = this.plugin.getServer().getPlayer(args[0]);
          if (target == null)
          {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', offline).replace("%target%", args[0]));
            // Returning false lets Bukkit add its usage message after the offline notice, whereas
            // the player path below returns true in the same case.
            return false;
          }
          // The current getAllowFlight value sets the direction, so off turns on and on turns off;
          // the sender gets SetOthersPlayers with the name and new status, and the target gets
          // Fly.Message with the status.
          if (!target.getAllowFlight())
          {
            String mode = on;
            target.setAllowFlight(true);
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set).replaceAll("%target%", target.getName()).replaceAll("%status%", mode));
            target.sendMessage(ChatColor.translateAlternateColorCodes('&', fly).replaceAll("%status%", mode));
          }
          else
          {
            String mode = off;
            target.setAllowFlight(false);
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set).replaceAll("%target%", target.getName()).replaceAll("%status%", mode));
            target.sendMessage(ChatColor.translateAlternateColorCodes('&', fly).replaceAll("%status%", mode));
          }
        }
        else if (args.length >= 2)
        {
          sender.sendMessage(this.plugin.colorize(CommandNoExists));
        }
      }
      else
      {
        Player player = (Player)sender;
        // Any use of fly by a player needs the literal node dd, not a configured one, before the
        // arguments are looked at.
        if (player.hasPermission("dd"))
        {
          if (args.length == 0)
          {
            // With no argument the sender's own flag is flipped, and only they are told.
            if (!player.getAllowFlight())
            {
              String mode = on;
              player.setAllowFlight(true);
              player.sendMessage(ChatColor.translateAlternateColorCodes('&', fly).replaceAll("%status%", mode));
            }
            else
            {
              String mode = off;
              player.setAllowFlight(false);
              player.sendMessage(ChatColor.translateAlternateColorCodes('&', fly).replaceAll("%status%", mode));
            }
          }
          else if (args.length == 1)
          {
            // Changing another player's flag needs the configured all-permissions node on top of
            // dd.
            if (player.hasPermission(this.plugin.getConfig().getString("Permissions.AllPermissions")))
            {
              Player target = this.plugin.getServer().getPlayer(args[0]);
              if (target == null)
              {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', offline).replace("%target%", args[0]));
                return true;
              }
              if (!target.getAllowFlight())
              {
                String mode = on;
                target.setAllowFlight(true);
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set).replaceAll("%target%", target.getName()).replaceAll("%status%", mode));
                target.sendMessage(ChatColor.translateAlternateColorCodes('&', fly).replaceAll("%status%", mode));
              }
              else
              {
                String mode = off;
                target.setAllowFlight(false);
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set).replaceAll("%target%", target.getName()).replaceAll("%status%", mode));
                target.sendMessage(ChatColor.translateAlternateColorCodes('&', fly).replaceAll("%status%", mode));
              }
            }
            else
            {
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
            }
          }
          else if (args.length >= 2)
          {
            sender.sendMessage(this.plugin.colorize(CommandNoExists));
          }
        }
        else {
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
        }
      }
    }
    if ((cmdlabel.equalsIgnoreCase("checkfly")) || (cmdlabel.equalsIgnoreCase("cf"))) {
      // checkfly is gated by the literal node d and accepts any kind of sender.
      if (sender.hasPermission("d"))
      {
        if (args.length == 0)
        {
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', cmds).replaceAll("%command%", "/checkfly <player>"));
        }
        else if (args.length == 1)
        {
          Player target = this.plugin.getServer().getPlayer(args[0]);
          if (target == null)
          {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', check).replace("%target%", args[0]));
            return false;
          }
          // This reports whether flight is allowed, not whether the player is in the air at that
          // moment.
          if (!target.getAllowFlight()) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', notfly).replaceAll("%target%", target.getName()));
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', flying).replaceAll("%target%", target.getName()));
          }
        }
        // This test sits after the zero- and one-argument chain, so two or more arguments get
        // CommandNoExists either way.
        if (args.length == 2) {
          sender.sendMessage(this.plugin.colorize(CommandNoExists));
        } else if (args.length > 2) {
          sender.sendMessage(this.plugin.colorize(CommandNoExists));
        }
      }
      else {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
      }
    }
    // Any path that did not return earlier has sent its message, so Bukkit prints no usage.
    return true;
  }
}
