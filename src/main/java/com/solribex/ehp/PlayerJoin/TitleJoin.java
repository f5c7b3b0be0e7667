/*
 * Shows a title and subtitle to a joining player who holds the TitleJoin or all-permissions node,
 * when the EnableTitleOnJoin config flag is set.
 */
package com.solribex.ehp.PlayerJoin;

import com.solribex.ehp.Principal;
import com.solribex.ehp.Utils.TitleAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class TitleJoin implements Listener {
	private Principal plugin;

	public TitleJoin(Principal plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void Unir(PlayerJoinEvent event) {
		String all = this.plugin.getConfig().getString("Permissions.AllPermissions");
		String join = this.plugin.getConfig().getString("Permissions.TitleJoin");
		Player jugador = event.getPlayer();
		// Both texts get § codes here, but only the subtitle has %player% replaced, so that
		// placeholder stays as written in the title.
		String title = this.plugin.getTranslations().getString("Title-on-join.title").replaceAll("&", "§");
		String subtitle = this.plugin.getTranslations().getString("Title-on-join.subtitle").replaceAll("&", "§");

		boolean enable = this.plugin.getConfig().getBoolean("EnableComplements.EnableTitleOnJoin");
		// The permission and the flag must both hold; either one alone shows nothing.
		if (jugador.hasPermission(join) || jugador.hasPermission(all))
			if (enable)
				TitleAPI.sendTitle(jugador, 40, 80, 60, title, subtitle.replaceAll("%player%", jugador.getName()));
	}
}
