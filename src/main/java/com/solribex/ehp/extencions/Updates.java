/*
 * On every player join, tells operators and holders of the configured all-permissions node that a
 * newer release exists. This happens only when the plugin's version string differs from its
 * latestversion string and CheckUpdates is true in the config.
 */
package com.solribex.ehp.extencions;

import com.solribex.ehp.Principal;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Updates implements Listener {
	
	private Principal plugin;
	  
	public Updates(Principal plugin) {
	    this.plugin = plugin;
	}
	
	@EventHandler
	public void JoinUpdate(PlayerJoinEvent e) {
		String all = plugin.getConfig().getString("Permissions.AllPermissions");
		Player p = e.getPlayer();
		
		// Being an operator is enough here even without the configured permission node.
		if(p.isOp() || p.hasPermission(all)) {
			// This is plain string inequality, so any difference, not only a newer number,
			// triggers the notice.
			if(!plugin.version.equals(plugin.latestversion)) {
				// The CheckUpdates flag is read only after the version check, on each join that
				// reaches it.
				boolean enable = plugin.getConfig().getBoolean("CheckUpdates");
				if(enable) {
				p.sendMessage(plugin.nombre + ChatColor.translateAlternateColorCodes('&',"&c There is a new version available. ") + ChatColor.YELLOW + "(" +  ChatColor.GRAY + plugin.latestversion + ChatColor.YELLOW + ")");
				plugin.sendPlayerMsg(p, "&cYou can download it at: &ahttps://www.spigotmc.org/resources/79508/");
				}
			}
		}
	}

}
