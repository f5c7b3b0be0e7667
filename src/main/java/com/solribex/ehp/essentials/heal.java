/*
 * Restores the sending player's health and hunger to 20 when they hold the Heal or AllPermissions
 * node and give no arguments. No label is checked, so every command routed to this executor heals.
 * The console gets the console-only message.
 */
package com.solribex.ehp.essentials;

import com.solribex.ehp.Principal;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class heal implements CommandExecutor {

	private Principal plugin;

	public heal(Principal plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		FileConfiguration messages = plugin.getTranslations();

		String prefix = messages.getString("Prefix").replaceAll("&", "§");
		String console = plugin.getTranslations().getString("Command-on-console").replaceAll("&", "§");
		String healmsg = plugin.getTranslations().getString("Essentials.HealMessages").replaceAll("%prefix%", prefix);
		String noperms = plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
		String CommandNoExists = plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);
		String all = plugin.getConfig().getString("Permissions.AllPermissions");
		String healcmd = plugin.getConfig().getString("Permissions.Heal");
		if ((sender instanceof Player)) {
			Player p = (Player) sender;
			if (!p.hasPermission(all) && !p.hasPermission(healcmd)) {
				p.sendMessage(plugin.colorize(noperms));
			} else {
				if (args.length == 0) {
					// 20 is ten hearts, the default maximum. Bukkit's setHealth throws
					// IllegalArgumentException for values above the player's maximum health.
					p.setHealth(20);
					// 20 fills the hunger bar; saturation is left unchanged.
					p.setFoodLevel(20);
					p.sendMessage(plugin.colorize(healmsg));
				} else {
					p.sendMessage(plugin.colorize(CommandNoExists));
				}

			}
		} else {
			sender.sendMessage(plugin.colorize(console));
		}

		// Returns true on every path, so Bukkit never adds usage text.
		return true;
	}
}
