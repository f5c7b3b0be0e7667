/*
 * Handles the tp and teleport commands, moving the player who runs it to the online player named
 * in the first argument. Message texts come from the translations config with the prefix filled
 * in, and permission node names come from the main config; both are read again on every call. The
 * checks run in a fixed order: label, player sender, permission, argument count, self-target, then
 * offline target.
 */
package com.solribex.ehp.essentials;

import com.solribex.ehp.Principal;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class tp implements CommandExecutor {
  private Principal plugin;
  
  public tp(Principal plugin) {
    this.plugin = plugin;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
	  	FileConfiguration messages = plugin.getTranslations();
	    // Ampersand color codes in the prefix are turned into section signs before the prefix is
	    // put into the other messages.
	    String prefix = messages.getString("Prefix").replaceAll("&", "§");
	    String cmds = messages.getString("UseCmd").replaceAll("%prefix%", prefix);
	    String console = plugin.getTranslations().getString("Command-on-console").replaceAll("&", "§");
	    String Noperms = plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
	    String self = plugin.getTranslations().getString("Essentials.TpYourself").replaceAll("%prefix%", prefix);
	    String off = plugin.getTranslations().getString("Essentials.Player-Offline").replaceAll("%prefix%", prefix);
	    String tpm = plugin.getTranslations().getString("Essentials.Teleport").replaceAll("%prefix%", prefix);
	    String all = plugin.getConfig().getString("Permissions.AllPermissions");
	    String tp = plugin.getConfig().getString("Permissions.Teleport");
	    // Only these two labels, in any case, are handled; any other label skips everything and
	    // returns false.
	    if (cmdlabel.equalsIgnoreCase("tp") || cmdlabel.equalsIgnoreCase("teleport"))
	        if (sender instanceof Player) {
	          Player p = (Player)sender;
	          // Either the all-permissions node or the teleport node is enough to use the command.
	          if (p.hasPermission(all) || p.hasPermission(tp)) {
	            if (args.length == 0) {
	              sender.sendMessage(plugin.colorize(cmds).replaceAll("%command%", "/tp <palyer>"));
	              // Returning false after the usage text tells Bukkit the command was used
	              // wrongly.
	              return false;
	            } 
	            Player t = Bukkit.getPlayer(args[0]);
	            // Targeting yourself only sends a message and does not teleport.
	            if (t == p) {
	              p.sendMessage(plugin.colorize(self));
	              return true;
	            } 
	            if (t == null) {
	              // The typed name, not a resolved player name, replaces %target% in the offline
	              // message.
	              p.sendMessage(plugin.colorize(off).replace("%target%", args[0]));
	              return true;
	            } 
	            // Only the first argument is used; any extra arguments are ignored.
	            p.teleport(t);
	            p.sendMessage(plugin.colorize(tpm).replaceAll("%target%", args[0]));
	          } else {
	            plugin.sendPlayerMsg(p, Noperms);
	          }
	          return true;
	        } else {
	          // Console and other non-player senders get this message, then fall through to return
	          // false.
	          sender.sendMessage(plugin.colorize(console));
	        }  
	    return false;
  }
}
