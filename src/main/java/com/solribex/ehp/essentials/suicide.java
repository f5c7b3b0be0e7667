/*
 * Kills the sending player on request when they hold the Suicide or AllPermissions node and give
 * no arguments. Health is set to zero, the suicide message is sent, and a creative-mode player
 * also runs the kill command. Extra arguments get the unknown-command reply, and the console gets
 * the console-only message.
 */
package com.solribex.ehp.essentials;

import com.solribex.ehp.Principal;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class suicide implements CommandExecutor {

	private Principal plugin;

	public suicide(Principal plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		FileConfiguration messages = plugin.getTranslations();

		String prefix = messages.getString("Prefix").replaceAll("&", "§");
		String noperms = messages.getString("No-Permissions").replaceAll("%prefix%", prefix);
		String kill = messages.getString("Essentials.SuicideMessage").replaceAll("%prefix%", prefix);
		String console = plugin.getTranslations().getString("Command-on-console").replaceAll("&", "§");
		String CommandNoExists = plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);
		String all = plugin.getConfig().getString("Permissions.AllPermissions");
		String suicide = plugin.getConfig().getString("Permissions.Suicide");
		// Only the exact label suicide, in any case, is handled; any other label routed here does
		// nothing.
		if (cmdlabel.equalsIgnoreCase("suicide")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (!p.hasPermission(all) && !p.hasPermission(suicide)) {
					p.sendMessage(plugin.colorize(noperms));
				} else {
					if (args.length == 0) {
						// Health 0 kills whatever armor or effects the player has.
						p.setHealth(0);
						// The message is sent after the health is set, so it arrives once the
						// player is already dying.
						p.sendMessage(plugin.colorize(kill));
						// Creative players also get the kill command. performCommand runs it as
						// the player, under the player's own permissions.
						if (p.getGameMode() == GameMode.CREATIVE) {
							p.performCommand("kill");
						}
					} else {
						p.sendMessage(plugin.colorize(CommandNoExists));
					}
				}
			} else {
				sender.sendMessage(plugin.colorize(console));
			}

		}

		// Returns true on every path, so Bukkit never adds usage text.
		return true;
	}

}
