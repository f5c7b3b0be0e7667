/*
 * Clears only the caller's own chat by sending that player blank lines followed by a personal
 * confirmation. The checks match those of the server-wide clear, but the permission test is
 * written in negated form and nothing is broadcast.
 */
package com.solribex.ehp.Chat;

import com.solribex.ehp.Principal;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearPrivateChat implements CommandExecutor {

	private Principal plugin;

	public ClearPrivateChat(Principal plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		String prefix = plugin.getTranslations().getString("Message-chat.Prefix").replaceAll("&", "§");
		String Noperms = plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
		String personal = plugin.getTranslations().getString("Message-chat.Personal").replaceAll("%prefix%", prefix);
		String console = plugin.getTranslations().getString("Command-on-console").replaceAll("&", "§");
		String CommandNoExists = plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);

		String all = plugin.getConfig().getString("Permissions.AllPermissions");
		String cp = plugin.getConfig().getString("Permissions.ClearPrivateChat");

		if (cmdlabel.equalsIgnoreCase("clearprivatechat") || cmdlabel.equalsIgnoreCase("clearprivate") || cmdlabel.equalsIgnoreCase("cp")
				|| cmdlabel.equalsIgnoreCase("cpc")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				// Denied only when the player lacks both nodes.
				if (!p.hasPermission(cp) && !p.hasPermission(all)) {
					p.sendMessage(plugin.colorize(Noperms));
				} else {
					if (args.length == 0) {
						// x runs from 0 to 120 inclusive, giving 121 blank lines to this player
						// alone, then the Personal message on the last pass.
						int x = 0;
						while (x <= 120) {

							p.sendMessage("");
							if (x == 120) {
								p.sendMessage(plugin.colorize(personal));
							}
							x++;
						}

						return true;

					} else if (args.length == 1) {
						p.sendMessage(plugin.colorize(CommandNoExists));
					} else if (args.length > 2) {
						p.sendMessage(plugin.colorize(CommandNoExists));
					} else {

						p.sendMessage(plugin.colorize(CommandNoExists));

					}
				}
				// Denial and bad-argument paths also return true, so no usage text follows.
				return true;
			} else {
				sender.sendMessage(plugin.colorize(console));
			}
		}

		return false;

	}

}
