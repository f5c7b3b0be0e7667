/*
 * Handles the plugin's main command. Every reply is built from the active translations file: the
 * configured prefix has its & codes turned into section signs, then fills each %prefix%
 * placeholder. Only players holding either permission node named in config get past the checks.
 * With no arguments it prints usage, "reload" re-reads the translation, English, Spanish and main
 * config files, and "help" lists the commands. Anything else, including more than one argument,
 * gets the not-exists reply.
 */
package com.solribex.ehp;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ComandoPrincipal implements CommandExecutor {
	
	private Principal plugin;
	public ComandoPrincipal(Principal plugin) {
		this.plugin = plugin;
    }
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {


		// Messages are read afresh on each call, so the reload branch confirms with text taken
		// before its own reload runs.
		String prefix = plugin.getTranslations().getString("Prefix").replaceAll("&", "§");
		String reloadconfig = plugin.getTranslations().getString("Reload-config").replaceAll("%prefix%", prefix);
		String CommandNoExists = plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);
		String NoPerms = plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
		String OnlyPlayers = plugin.getTranslations().getString("Command-on-console").replaceAll("%prefix%", prefix);
		String use = plugin.getTranslations().getString("UseCmd").replaceAll("%prefix%", prefix);

		String all = plugin.getConfig().getString("Permissions.AllPermissions");
		String cmdmain = plugin.getConfig().getString("Permissions.UseMainCmd");



		// Only these labels are handled; any other label reaches the final return false, so Bukkit
		// shows the command's usage text.
		if(cmdlabel.equalsIgnoreCase("eslarkhubplus") || cmdlabel.equalsIgnoreCase("ehp") || cmdlabel.equalsIgnoreCase("e+") || cmdlabel.equalsIgnoreCase("ehub")) {

			if(!(sender instanceof Player)) {
				sender.sendMessage(plugin.colorize(OnlyPlayers));
				// Returning false here also makes Bukkit print the usage text after the
				// players-only message.
				return false;

			}

			Player p = (Player) sender;
			if(!p.hasPermission(cmdmain) && !p.hasPermission(all)) {
				p.sendMessage(plugin.colorize(NoPerms));
				return true;
			}

			if(args.length == 0) {
				p.sendMessage(plugin.colorize(use).replaceAll("%command%", "/ehp help"));

			}
			else if(args.length == 1) {
				
				// matches is a whole-string, case-sensitive regex test, so "Reload" falls through
				// to the not-exists reply.
				if(args[0].matches("reload")) { 
					// Translations reload before the config, and the translations file path is
					// cached after first load, so the language file in use stays the one chosen at
					// that first load.
					plugin.reloadTranslations();
					plugin.reloadEnglish();
					plugin.reloadSpanish();
					plugin.reloadConfig();

					
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', reloadconfig));
				} else
				
				if(args[0].matches("help")) {
					sendHelp(p);
				} else {
					p.sendMessage(plugin.colorize(CommandNoExists));
				}
			}
			 else {
				 p.sendMessage(plugin.colorize(CommandNoExists));
			}
			return true;
		}	
		
		return false;


	}
	

	private void sendHelp(Player p) {
		plugin.sendPlayerMsg(p, "&8&m----------------&c[ &e&lHELP&c ]&8&m----------------");
		plugin.sendPlayerMsg(p, "&7Use command: &e/ehp help &8- &fView all commands");
		plugin.sendPlayerMsg(p, "&7Use command: &e/ehp reload &8- &fReload all configuration");
		plugin.sendPlayerMsg(p, "&7Use command: &e/chatmute &8- &fMute the chat");
		plugin.sendPlayerMsg(p, "&7Use command: &e/clearchat &8- &fClean the chat");
		plugin.sendPlayerMsg(p, "&7Use command: &e/clearprivatechat &8- &fClean your chat");
		plugin.sendPlayerMsg(p, "&7Use command: &e/youtube &8- &fAnnoucement yoy channel");
		plugin.sendPlayerMsg(p, "&7Use command: &e/broadcast &8- &fBroadcasting message");
		plugin.sendPlayerMsg(p, "&7Use command: &e/gamemode <gamemode> <player> &8- &fChange your gamemode");
		plugin.sendPlayerMsg(p, "&7Use command: &e/checkgm &8- &fCheck gamemodes of players");
		plugin.sendPlayerMsg(p, "&7Use command: &e/fly &8- &fActive fly mode");
		plugin.sendPlayerMsg(p, "&7Use command: &e/checkfly &8- &fCheck fly mode of players");
		plugin.sendPlayerMsg(p, "&7Use command: &e/setspawn");
		plugin.sendPlayerMsg(p, "&7Use command: &e/spawn");
		plugin.sendPlayerMsg(p, "&8&m---------------------------------------");

		
	}

}
