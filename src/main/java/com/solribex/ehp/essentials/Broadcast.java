/*
 * Handles /broadcast and /bc: when the sender holds the broadcast node or the all node, the
 * arguments are joined into one text and sent to every online player through the Broadcast.Prefix
 * plus Broadcast.Message template, with %text% and %player% filled in.
 */
package com.solribex.ehp.essentials;

import com.solribex.ehp.Principal;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Broadcast
  implements CommandExecutor
{
  private Principal plugin;
  
  public Broadcast(Principal plugin)
  {
    this.plugin = plugin;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args)
  {
    String prefix = this.plugin.getTranslations().getString("Prefix").replaceAll("&", "§");
    String use = this.plugin.getTranslations().getString("UseCmd").replaceAll("%prefix%", prefix);
    String Noperms = this.plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
    
    String all = this.plugin.getConfig().getString("Permissions.AllPermissions");
    String broad = this.plugin.getConfig().getString("Permissions.Broadcast");
    if ((cmdlabel.equalsIgnoreCase("broadcast")) || (cmdlabel.equalsIgnoreCase("bc")))
    {
      if ((sender.hasPermission(broad)) || (sender.hasPermission(all)))
      {
        if (args.length == 0)
        {
          sender.sendMessage(this.plugin.colorize(use).replaceAll("%command%", "/bc <message>"));
          return true;
        }
        else
        {
          // Each argument is followed by one space, so ["Hi","all"] becomes "Hi all " with a
          // trailing space.
          String bc = "";
          for (int i = 0; i < args.length; i++) {
            bc = bc + args[i] + " ";
          }
          // A typed backslash-n becomes a real line break, and & codes become § before the text
          // goes into the template.
          bc = bc.replace("\\n", "\n").replaceAll("&", "§");
          String bcprefix = this.plugin.getTranslations().getString("Broadcast.Prefix");
          String mess = this.plugin.getTranslations().getString("Broadcast.Message");
          
          // %text% is filled with replace, which is literal, so $ or other regex characters in the
          // message stay as typed; %player% is the sender's name.
          Bukkit.broadcastMessage(this.plugin.colorize(bcprefix + mess).replace("%text%", bc).replaceAll("%player%", sender.getName()));
        }
      }
      else {
        sender.sendMessage(this.plugin.colorize(Noperms));
      }
    }
    // Every outcome returns true, including unknown labels, so Bukkit never adds usage text.
    return true;
  }
}
