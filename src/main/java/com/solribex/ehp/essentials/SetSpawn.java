/*
 * Records the sending player's position as the server spawn for the spawn command to read back. A
 * player holding the SetSpawn or AllPermissions node who gives no arguments gets a confirmation.
 * The world name, coordinates, yaw and pitch are then written under SetSpawn.Spawn.Location in the
 * main config and saved. Running it again overwrites the same keys, so one spawn is kept at a
 * time.
 */
package com.solribex.ehp.essentials;

import com.solribex.ehp.Principal;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetSpawn implements CommandExecutor {

	private Principal plugin;

	public SetSpawn(Principal plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {		
		String prefix = plugin.getTranslations().getString("Prefix").replaceAll("&", "§");
		String mess = plugin.getTranslations().getString("SetSpawn.SetSpawnMessages").replaceAll("%prefix%", prefix);
		String noperms = plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
		// The console message only has & converted; %prefix% is not filled in it.
		String console = plugin.getTranslations().getString("Command-on-console").replaceAll("&", "§");
		String CommandNoExists = plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);
		String all = plugin.getConfig().getString("Permissions.AllPermissions");
		String setspawn = plugin.getConfig().getString("Permissions.SetSpawn");

		if (cmdlabel.equalsIgnoreCase("setspawn")) {
			if (sender instanceof Player) {
				Player jugador = (Player) sender;
				if (!jugador.hasPermission(all) && !jugador.hasPermission(setspawn)) {
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
				} else {
					if (args.length == 0) {

						// The confirmation is sent before the location is read and written.
						jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', mess));
						Location l = jugador.getLocation();
						double x = l.getX();
						double y = l.getY();
						double z = l.getZ();
						// The world is stored by name and resolved again by name when teleporting.
						String world = l.getWorld().getName();
						float yaw = l.getYaw();
						float pitch = l.getPitch();
						FileConfiguration config = plugin.getConfig();
						// These keys must match the ones the spawn command reads; X in particular
						// is what it checks to decide a spawn exists.
						config.set("SetSpawn.Spawn.Location.WorldName", world);
						config.set("SetSpawn.Spawn.Location.X", x);
						config.set("SetSpawn.Spawn.Location.Y", y);
						config.set("SetSpawn.Spawn.Location.Z", z);
						config.set("SetSpawn.Spawn.Location.yaw", yaw);
						config.set("SetSpawn.Spawn.Location.pitch", pitch);
						// Writes the in-memory config to its file so the spawn survives a restart.
						plugin.saveConfig();

					} else {
						jugador.sendMessage(plugin.colorize(CommandNoExists));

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
