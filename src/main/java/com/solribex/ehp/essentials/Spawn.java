/*
 * Teleports a player to the spawn stored by the set-spawn command. A player with the UseCmdSpawn
 * or AllPermissions node and no arguments gets a location rebuilt from the SetSpawn.Spawn.Location
 * keys of the main config, then a confirmation. If no X coordinate is stored, the no-spawn message
 * is sent instead.
 */
package com.solribex.ehp.essentials;

import com.solribex.ehp.Principal;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Spawn implements CommandExecutor {

	private Principal plugin;

	public Spawn(Principal plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		String prefix = plugin.getTranslations().getString("Prefix").replaceAll("&", "§");
		String nospawn = plugin.getTranslations().getString("SetSpawn.NoSpawn").replaceAll("%prefix%", prefix);
		String teleport = plugin.getTranslations().getString("SetSpawn.TeleportSpawn").replaceAll("%prefix%", prefix);
		String noperms = plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
		String console = plugin.getTranslations().getString("Command-on-console").replaceAll("&", "§");
		String CommandNoExists = plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);
		String all = plugin.getConfig().getString("Permissions.AllPermissions");
		String spawn = plugin.getConfig().getString("Permissions.UseCmdSpawn");
		if (cmdlabel.equalsIgnoreCase("spawn")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (!p.hasPermission(all) && !p.hasPermission(spawn)) {
					p.sendMessage(plugin.colorize(noperms));
				} else {
					if (args.length == 0) {

						FileConfiguration config = plugin.getConfig();
						// Only X is tested; the other keys are expected because the set-spawn
						// command writes all six together.
						if (config.contains("SetSpawn.Spawn.Location.X")) {
							// Each value is read as text and parsed. A stored 100.5 comes back as
							// "100.5" and then 100.5. A hand-edited non-numeric value makes
							// Double.valueOf throw NumberFormatException.
							double x = Double.valueOf(config.getString("SetSpawn.Spawn.Location.X"));
							double y = Double.valueOf(config.getString("SetSpawn.Spawn.Location.Y"));
							double z = Double.valueOf(config.getString("SetSpawn.Spawn.Location.Z"));
							float yaw = Float.valueOf(config.getString("SetSpawn.Spawn.Location.yaw"));
							float pitch = Float.valueOf(config.getString("SetSpawn.Spawn.Location.pitch"));

							// getWorld returns null when no loaded world has the stored name.
							World world = plugin.getServer()
									.getWorld(config.getString("SetSpawn.Spawn.Location.WorldName"));
							Location l = new Location(world, x, y, z, yaw, pitch);
							p.teleport(l);
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', teleport));
						} else {

							p.sendMessage(plugin.colorize(nospawn));
						}
					} else {
						p.sendMessage(plugin.colorize(CommandNoExists));
					}

				}
				// Players always get true; the console and unmatched labels fall through to false.
				return true;
			} else {
				sender.sendMessage(plugin.colorize(console));
			}

		}
		return false;
	}
}
