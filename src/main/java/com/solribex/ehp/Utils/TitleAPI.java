package com.solribex.ehp.Utils;

import org.bukkit.entity.Player;

/**
 * Shows a title and subtitle to one player through the player's own sendTitle.
 */
public class TitleAPI {

	public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
		player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
	}

}
