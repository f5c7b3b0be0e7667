/*
 * Handles two command families in one executor. The gamemode/gm labels change the game mode of the
 * sender or of a named online player, and the checkgm/cgm/cg labels report a named player's
 * current mode. Each call first reads every message template from the translation file and every
 * permission node name from the main config. It then branches on the label, on whether the sender
 * is a player, and on the argument count. A mode argument is recognised by its number, letter or
 * full name, and the reply shows the translated mode name from the GameModes section.
 */
package com.solribex.ehp.essentials;

import com.solribex.ehp.Principal;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Holds only the plugin reference; templates and permission names are read again on every command,
 * not cached.
 */
public class GameModes implements CommandExecutor {

	private Principal plugin;

	public GameModes(Principal plugin) {
		this.plugin = plugin;
	}
	/**
	 * The two label families are tested with separate ifs, so a label matching neither does
	 * nothing. Every path returns false, which Bukkit treats as a failed command and may answer
	 * with the command's registered usage text.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		FileConfiguration messages = plugin.getTranslations();

		// Only the prefix has & turned into section signs here; the other templates are coloured
		// when sent. For example Prefix "&6[EHP]" becomes "§6[EHP]", and "%prefix% &cNo
		// permission" becomes "§6[EHP] &cNo permission" until colorized. Every key read here is
		// used without a null check, so each must be present.
		String prefix = messages.getString("Prefix").replaceAll("&", "§");
		String cmds = messages.getString("UseCmd").replaceAll("%prefix%", prefix);
		String offli = messages.getString("GameMode-Messages.Player-Offline").replaceAll("%prefix%",prefix);
		String gam = messages.getString("GameModes.CheckGM").replaceAll("%prefix%", prefix);
		String noperms = messages.getString("No-Permissions").replaceAll("%prefix%", prefix);
		String gamechange = messages.getString("GameMode-Messages.GameModeChange").replaceAll("%prefix%", prefix);
		String set = messages.getString("GameMode-Messages.SetOthersPlayers").replaceAll("%prefix%", prefix);
		// These translated mode names fill %gamemode% in the replies, in place of whatever the
		// user typed. Because they go through replaceAll, a $ or backslash in them is read as a
		// regex replacement token.
		String s = messages.getString("GameModes.survival");
		String c = messages.getString("GameModes.creative");
		String spec = messages.getString("GameModes.spectator");
		String a = messages.getString("GameModes.adventure");
		String CommandNoExists = messages.getString("CommandNoExists").replaceAll("%prefix%", prefix);

		// These hold permission node names, not results. A sender passes a mode check with the
		// mode-specific node, the matching all-modes node, or AllPermissions.
		String setgms = plugin.getConfig().getString("Permissions.SetGMSurvival");
		String setgmc = plugin.getConfig().getString("Permissions.SetGMCreative");
		String setgma = plugin.getConfig().getString("Permissions.SetGMAdventure");
		String setgmspec = plugin.getConfig().getString("Permissions.SetGMSpectator");
		String gms = plugin.getConfig().getString("Permissions.GMSurvival");
		String gmc = plugin.getConfig().getString("Permissions.GMCreative");
		String gma = plugin.getConfig().getString("Permissions.GMAdventure");
		String gmspec = plugin.getConfig().getString("Permissions.GMSpectator");
		String setgmmain = plugin.getConfig().getString("Permissions.SetGMOthers");
		String all = plugin.getConfig().getString("Permissions.AllPermissions");
		String gmmain = plugin.getConfig().getString("Permissions.UseCmdGM");
		String allgm = plugin.getConfig().getString("Permissions.AllGameModes");
		String setallgm = plugin.getConfig().getString("Permissions.SetAllGmOthers");
		String check = plugin.getConfig().getString("Permissions.CheckGamemode");



		// Both the full label and its alias match, ignoring case.
		if ((cmdlabel.equalsIgnoreCase("gamemode")) || (cmdlabel.equalsIgnoreCase("gm"))) {
			// The console or a command block has no game mode of its own, so only the two-argument
			// form changes anything. One argument or three or more sends no reply.
			if (!(sender instanceof Player)) {
				if (args.length == 0) {
					sender.sendMessage(plugin.colorize(cmds).replaceAll("%command%", "/gm <gamemode> <palyer>"));

				}else if (args.length == 2) {


					// Looks up an online player by the typed name; no match gives the offline
					// message with the name as typed.
					Player target = plugin.getServer().getPlayer(args[1]);
					String mode = args[0];
					if (target == null) {
						sender.sendMessage(plugin.colorize(offli).replace("%target%", args[1]));
						return false;
					}
					// String.matches needs the whole argument to equal the pattern and is
					// case-sensitive. So "s" and "survival" select survival, but "S" or "surv"
					// fall through to CommandNoExists.
					if (mode.matches("0")||mode.matches("s")||mode.matches("survival")) {
						mode = s;
						target.setGameMode(GameMode.SURVIVAL);
						// The sender gets SetOthersPlayers with both placeholders filled, and the
						// target gets GameModeChange. This path has no permission check.
						sender.sendMessage(plugin.colorize(set).replaceAll("%gamemode%", mode)
								.replaceAll("%target%", target.getName()));
						target.sendMessage(plugin.colorize(gamechange).replace("%gamemode%", mode));
						
					} else if (mode.matches("1")||mode.matches("c")||mode.matches("creative")) {
						mode = c;
						target.setGameMode(org.bukkit.GameMode.CREATIVE);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set).replaceAll("%gamemode%", mode)
								.replaceAll("%target%", target.getName()));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', gamechange).replace("%gamemode%", mode));
						

					} else if (mode.matches("2")||mode.matches("a")||mode.matches("adventure")) {
						mode = a;
						target.setGameMode(org.bukkit.GameMode.ADVENTURE);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set).replaceAll("%gamemode%", mode)
								.replaceAll("%target%", target.getName()));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', gamechange).replace("%gamemode%", mode));

					} else if (mode.matches("3")||mode.matches("spec")||mode.matches("spectator")) {
						mode = spec;
						target.setGameMode(org.bukkit.GameMode.SPECTATOR);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set).replaceAll("%gamemode%", mode)
								.replaceAll("%target%", target.getName()));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', gamechange).replace("%gamemode%", mode));

					}else{
						sender.sendMessage(plugin.colorize(CommandNoExists));
					}

				}

			} else { 

				Player player = (Player) sender;
				// The base node is checked before the argument count, so even the usage hint needs
				// it.
				if (!player.hasPermission(gmmain) && !player.hasPermission(all)) {
					player.sendMessage(plugin.colorize(noperms));
				} else if (args.length == 0) {

					player.sendMessage(plugin.colorize(cmds).replaceAll("%command%", "/gm <gamemode> <palyer>"));

				} else if (args.length == 1) {
					// One argument changes the sender's own mode. Each mode needs AllGameModes,
					// its own GM node, or AllPermissions.
					if (args[0].matches("0")||args[0].matches("s")||args[0].matches("survival")) {
						if (!player.hasPermission(allgm) && !player.hasPermission(gms) && !player.hasPermission(all)) {
							player.sendMessage(plugin.colorize(noperms));

						}else{
						player.setGameMode(org.bukkit.GameMode.SURVIVAL);
						// args[0] is overwritten with the translated name, which the message then
						// lowercases; a configured "Survival" is shown as "survival".
						args[0] = s;
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', gamechange)
								.replaceAll("%gamemode%", args[0].toLowerCase()).replace("%target%",player.getName()));
						}

					} else if (args[0].matches("1")||args[0].matches("c")||args[0].matches("creative")) {
						if (!player.hasPermission(allgm) && !player.hasPermission(gmc) && !player.hasPermission(all)) {
							player.sendMessage(plugin.colorize(noperms));

						}else{
						player.setGameMode(org.bukkit.GameMode.CREATIVE);
						args[0] = c;
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', gamechange).replaceAll("%gamemode%", args[0].toLowerCase()).replace("%target%", player.getName()));
						}

					} else if (args[0].matches("2")||args[0].matches("a")||args[0].matches("adventure")) {
							if (!player.hasPermission(allgm) && !player.hasPermission(gma) && !player.hasPermission(all)) {
								player.sendMessage(plugin.colorize(noperms));

							}else{
							player.setGameMode(org.bukkit.GameMode.ADVENTURE);
							args[0] = a;
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', gamechange).replaceAll("%gamemode%", args[0].toLowerCase()).replace("%target%", player.getName()));
							}
					} else if (args[0].matches("3")||args[0].matches("spec")||args[0].matches("spectator")) {
								if (!player.hasPermission(allgm) && !player.hasPermission(gmspec) && !player.hasPermission(all)) {
									player.sendMessage(plugin.colorize(noperms));

								}else{
								player.setGameMode(org.bukkit.GameMode.SPECTATOR);
								args[0] = spec;
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', gamechange).replaceAll("%gamemode%", args[0].toLowerCase()).replace("%target%", player.getName()));
								}
					}else{
						sender.sendMessage(plugin.colorize(CommandNoExists));
					}
				}else if(args.length == 2){

					// Changing another player's mode needs SetGMOthers or AllPermissions first.
					// After that, each mode also needs its SetGM node, SetAllGmOthers or
					// AllPermissions.
					if (!player.hasPermission(setgmmain) && !player.hasPermission(all)) {
						player.sendMessage(plugin.colorize(noperms));
						return false;

					}else{
						Player target = plugin.getServer().getPlayer(args[1]);
						if (target == null) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', offli).replace("%target%", args[1]));
							return false;
						}
					}
					// The variable from the lookup above is scoped to the else block, so the same
					// name is looked up again after the null check.
					Player target = plugin.getServer().getPlayer(args[1]);
					if (args[0].matches("0")||args[0].matches("s")||args[0].matches("survival")) {
						// Without any of these nodes the branch changes nothing and sends no
						// reply.
						if (player.hasPermission(setgms) || player.hasPermission(setallgm) || player.hasPermission(all)) {
							target.setGameMode(org.bukkit.GameMode.SURVIVAL);
							args[0] = s;
							// The sender's copy lowercases the mode name, while the target's copy
							// uses it as configured. A name "Creative" reads "creative" to the
							// sender and "Creative" to the target.
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set).replaceAll("%gamemode%", args[0].toLowerCase()).replaceAll("%target%",target.getName()));
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', gamechange).replaceAll("%target%", target.getName()).replaceAll("%gamemode%",args[0]));
						}
					} else if (args[0].matches("1")||args[0].matches("c")||args[0].matches("creative")) {
						if (player.hasPermission(setgmc) || player.hasPermission(setallgm) || player.hasPermission(all)) {
							target.setGameMode(org.bukkit.GameMode.CREATIVE);
							args[0] = c;
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set).replaceAll("%gamemode%", args[0].toLowerCase()).replaceAll("%target%",target.getName()));
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', gamechange).replaceAll("%target%", target.getName()).replaceAll("%gamemode%",args[0]));
						}
					} else if (args[0].matches("2")||args[0].matches("a")||args[0].matches("adventure")) {
						if (player.hasPermission(setgma) || player.hasPermission(setallgm) || player.hasPermission(all)) {
							target.setGameMode(org.bukkit.GameMode.ADVENTURE);
							args[0] = a;
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set).replaceAll("%gamemode%", args[0].toLowerCase()).replaceAll("%target%",target.getName()));
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', gamechange).replaceAll("%target%", target.getName()).replaceAll("%gamemode%",args[0]));
						}
					} else if (args[0].matches("3")||args[0].matches("spec")||args[0].matches("spectator")) {
						if (player.hasPermission(setgmspec) || player.hasPermission(setallgm) || player.hasPermission(all)) {
							target.setGameMode(org.bukkit.GameMode.SPECTATOR);
							args[0] = spec;
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', set).replaceAll("%gamemode%", args[0].toLowerCase()).replaceAll("%target%",target.getName()));
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', gamechange).replaceAll("%target%", target.getName()).replaceAll("%gamemode%",args[0]));
							
						}
					} else{
						player.sendMessage(plugin.colorize(noperms));
					}
							


				}

			}

		}
		// Uses sender.hasPermission, so the console and command blocks face the same check as
		// players.
		if ((cmdlabel.equalsIgnoreCase("checkgm")) || (cmdlabel.equalsIgnoreCase("cgm")) || cmdlabel.equalsIgnoreCase("cg")){
			if (!sender.hasPermission(check) && !sender.hasPermission(all)) {
				sender.sendMessage(plugin.colorize(noperms));

			}else if (args.length == 0) {
				// The usage hint names /checkgm whichever of the three labels was used.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', cmds).replaceAll("%command%", "/checkgm <player>"));
			}else if (args.length == 1) {
				@SuppressWarnings("deprecation")
				Player target = plugin.getServer().getPlayer(args[0]);
				if (target == null) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', offli).replace("%target%", args[0]));
					return false;
				}
				// The mode shown is the enum constant lowercased, e.g. SPECTATOR becomes
				// "spectator", not the translated name the gm replies use.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', gam).replaceAll("%target%", target.getName()).replaceAll("%gamemode%", target.getGameMode().toString().toLowerCase()));
				

			} else if (args.length == 2) {
				// Any two or more arguments get the same unknown-command reply.
				sender.sendMessage(plugin.colorize(CommandNoExists));
			}else if (args.length > 2) {
				sender.sendMessage(plugin.colorize(CommandNoExists));		 
			}
		}



		return false;
	}
}
