/*
 * Handles the tphere command, pulling one named online player to the player who runs it and
 * telling both of them. Translated messages are loaded with the prefix filled in, and permission
 * node names are read from the main config on every call. A player without either permission gets
 * the no-permission text. With no argument the usage text is sent. With exactly one argument the
 * target is looked up and teleported. With more arguments the command-does-not-exist message is
 * sent.
 */
package com.solribex.ehp.essentials;

import com.solribex.ehp.Principal;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class tphere implements CommandExecutor {
  private Principal plugin;
  
  public tphere(Principal plugin) {
    this.plugin = plugin;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
    String prefix = plugin.getTranslations().getString("Prefix").replaceAll("&", "§");
    String use = plugin.getTranslations().getString("UseCmd").replaceAll("%prefix%", prefix);
    String self = plugin.getTranslations().getString("Essentials.TpYourself").replaceAll("%prefix%", prefix);
    String off = plugin.getTranslations().getString("Essentials.Player-Offline").replaceAll("%prefix%", prefix);
    String TpPlayer = plugin.getTranslations().getString("Essentials.TpPlayer").replaceAll("%prefix%", prefix);
    String Tphere = plugin.getTranslations().getString("Essentials.TpHere").replaceAll("%prefix%", prefix);
    String CommandNoExists = plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);
    String OnlyPlayers = plugin.getTranslations().getString("Command-on-console").replaceAll("%prefix%", prefix);
    String noperms = plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
    String all = plugin.getConfig().getString("Permissions.AllPermissions");
    String tphere = plugin.getConfig().getString("Permissions.TpHere");
    if (cmdlabel.equalsIgnoreCase("tphere"))
      if (sender instanceof Player) {
        Player p = (Player)sender;
        // A player lacking both the all-permissions node and the tphere node is refused here, and
        // the method still returns true.
        if (!p.hasPermission(all) && !p.hasPermission(tphere))
          p.sendMessage(plugin.colorize(noperms));
        else if (args.length == 0) {
            p.sendMessage(plugin.colorize(use).replaceAll("%command%", "/tphere <player>"));
            // False is returned only for the missing-argument case and for non-player senders.
            return false;
          } else if (args.length == 1) {
            Player t = Bukkit.getPlayer(args[0]);
            // Naming yourself is rejected before the null check, so no teleport happens.
            if (t == p) {
              p.sendMessage(plugin.colorize(self));
              return true;
            } 
            if (t == null) {
              p.sendMessage(plugin.colorize(off).replace("%target%", args[0]));
              return true;
            } 
            // The target moves to the sender, the reverse of tp. Then the sender gets the target's
            // name and the target gets the sender's name.
            t.teleport(p);
            p.sendMessage(plugin.colorize(TpPlayer).replaceAll("%target%", args[0]));
            t.sendMessage(plugin.colorize(Tphere).replaceAll("%player%", p.getName()));
          } else {
            // Two or more arguments are treated as an unknown command rather than a usage error.
            p.sendMessage(plugin.colorize(CommandNoExists));
          }  
        return true;
      } else {
        // Non-player senders are refused and fall through to return false.
        sender.sendMessage(plugin.colorize(OnlyPlayers));
      }  
    return false;
  }
}
