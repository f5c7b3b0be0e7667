/*
 * On every player join, sends a four-line chat banner with the plugin's name and version to
 * players whose names match one of five fixed name fragments. The matching is by substring, so
 * longer names that contain a fragment also match.
 */
package com.solribex.ehp.extencions;

import com.solribex.ehp.Principal;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinMe implements Listener {
	
	private Principal plugin;
	  
	public JoinMe(Principal plugin) {
	    this.plugin = plugin;
	}
	
	@EventHandler
	public void JoinDev(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		// String.contains makes this a partial match, not an exact name check.
		if(p.getName().contains("DevPlayerOne_") || p.getName().contains("_DevPlayerTwo_") 
			|| p.getName().contains("DevPlayerThree") || p.getName().contains("_DevPlayerFour") || p.getName().contains("DevPlayerFive")) {
		
			plugin.sendPlayerMsg(p, "&8&m---------------------------------------");
			// The plugin's nombre and version fields are placed directly into the text before
			// sendPlayerMsg handles it.
			plugin.sendPlayerMsg(p, "&aEste servidor ocupa el plugin: " +plugin.nombre + "&a :D");
			plugin.sendPlayerMsg(p, "&aOcupa la version: &7(&f" + plugin.version + "&7)");
			plugin.sendPlayerMsg(p, "&8&m---------------------------------------");
		}
	}

}
