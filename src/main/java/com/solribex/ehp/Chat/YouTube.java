/*
 * Broadcasts a stream announcement when a permitted player gives exactly one argument that
 * contains a listed YouTube or Twitch address. No arguments shows the usage line, and two or more
 * show the not-exists message. A single argument without a matching address is refused with the
 * NoLink message.
 */
package com.solribex.ehp.Chat;

import com.solribex.ehp.Principal;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class YouTube implements CommandExecutor {

	private Principal plugin;

	public YouTube(Principal plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		// Reads the top-level Prefix key, whereas the chat commands read Message-chat.Prefix.
		String prefix = plugin.getTranslations().getString("Prefix").replaceAll("&", "§");
		String error = plugin.getTranslations().getString("UseCmd").replaceAll("%prefix%", prefix).replaceAll("%command%","/yt <link/Yt/Twitch>");
		String console = plugin.getTranslations().getString("Command-on-console").replaceAll("&", "§");
		String Noperms = plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
		String CommandNoExists = plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);
		String ytlink = plugin.getTranslations().getString("NoLink").replaceAll("%prefix%", prefix);
		String all = plugin.getConfig().getString("Permissions.AllPermissions");
		String yt = plugin.getConfig().getString("Permissions.YouTube");
		
		if (cmdlabel.equalsIgnoreCase("yt") || cmdlabel.equalsIgnoreCase("youtube") || cmdlabel.equalsIgnoreCase("ayt")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission(yt) || p.hasPermission(all)) {
					if (args.length == 0) {
						p.sendMessage(plugin.colorize(error));
					} else {
						if (args.length == 1) {
							String bc = "";
							for (int i = 0; i < args.length; i++)
								bc = bc + args[i] + " ";
							bc = bc.replace("\\n", "\n");
							// The check uses contains, so the address may sit anywhere inside the
							// argument.
							if (bc.contains("https://www.youtube.com/") || bc.contains("www.youtube.com/") || bc.contains("www.twitch.com/") || bc.contains("https://www.twitch.com/")) {
								List<String> live = plugin.getTranslations().getStringList("BcLive");
								for (int f = 0; f < live.size(); f++) {
									// BcLive lines are broadcast in list order; %text% is replaced
									// literally with the argument, and %player% with the sender's
									// name.
									Bukkit.broadcastMessage(plugin.colorize(live.get(f)).replace("%text%", bc).replaceAll("%player%", sender.getName()));
								}
								return true;
							} 
							
							p.sendMessage(plugin.colorize(ytlink));
							return true;
						} 
						if (args.length > 2) {
							p.sendMessage(plugin.colorize(CommandNoExists));
						} else {
							p.sendMessage(plugin.colorize(CommandNoExists));
						} 
					}
					return true;
				} 
				// Reached only when the player lacks both permission nodes.
				sender.sendMessage(plugin.colorize(Noperms));
				return true;
			} else {
				sender.sendMessage(plugin.colorize(console));
			} 
		}
		return false;
	}
}
