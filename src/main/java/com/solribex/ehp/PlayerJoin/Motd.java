/*
 * Sends the MOTD lines from the translations file to a joining player who holds either permission
 * node, but only when the EnableMOTD config flag is on.
 */
package com.solribex.ehp.PlayerJoin;

import com.solribex.ehp.Principal;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Motd implements Listener{
    private Principal plugin;

    public Motd(Principal plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void EntraJugador(PlayerJoinEvent event) {
        String all = plugin.getConfig().getString("Permissions.AllPermissions");
        String motd = plugin.getConfig().getString("Permissions.MOTDJoin");
        Player jugador = event.getPlayer();

        List<String> unir = plugin.getTranslations().getStringList("MOTD");

        boolean enable = plugin.getConfig().getBoolean("EnableComplements.EnableMOTD");

        // The permission and flag are rechecked on every line but give the same answer each time,
        // so a player sees all lines or none. An empty list sends nothing.
        for(int i = 0;i < unir.size(); i++) {
            if(jugador.hasPermission(all) || jugador.hasPermission(motd)) {
                if(enable) {
                    // %player% becomes the joining player's name and %server% the server name from
                    // Bukkit, before & codes are coloured.
                    jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', unir.get(i).replaceAll("%player%", jugador.getName()).replaceAll("%server%", Bukkit.getServerName())));
                }
            }

        }

    }
}
