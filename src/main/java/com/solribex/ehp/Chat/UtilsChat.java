/*
 * Enforces the chat mute: while ChatMute.muted is set, it cancels chat from players without a
 * bypass node and tells them why. Nothing here changes the flag; only the mute command flips it.
 */
package com.solribex.ehp.Chat;

import com.solribex.ehp.Principal;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class UtilsChat implements Listener{

    private Principal plugin;

    public UtilsChat(Principal plugin) {

        this.plugin = plugin;

    }

    /**
     * HIGHEST runs after lower-priority handlers, so this cancel overrides their decision to let a
     * message through.
     */
    @EventHandler(priority = EventPriority.HIGHEST)

    public void PlayerTalk(AsyncPlayerChatEvent event) {
    	
    	
    	String prefix = plugin.getTranslations().getString("Message-chat.Prefix").replaceAll("&", "§");
        String mutechat = plugin.getTranslations().getString("Message-chat.MuteChatMessage").replaceAll("%prefix%", prefix);
        String ignore = plugin.getConfig().getString("Permissions.IgnoreMute");
        String all = plugin.getConfig().getString("Permissions.AllPermissions");

        Player jugador = event.getPlayer();


        if(ChatMute.muted) {
        	
        	// The IgnoreMute or AllPermissions node bypasses the mute.
        	if(!jugador.hasPermission(ignore) && !jugador.hasPermission(all)) {
                event.setCancelled(true);



                // The prefix already carries § codes; translateAlternateColorCodes converts any &
                // codes left in the mute text.
                jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', mutechat));
        	}

    }



}
}
