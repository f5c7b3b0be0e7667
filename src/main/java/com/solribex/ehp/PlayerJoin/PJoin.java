/*
 * Replaces the server's join and quit messages with translated ones. Players with the JoinStaff or
 * QuitStaff node, or the all-permissions node, get the staff text. Everyone else gets the normal
 * text and triggers a broadcast sound. Both handlers first build both candidate messages with
 * %prefix%, %player% and %world% filled in, then pick one only when the matching Events flag is
 * on.
 */
package com.solribex.ehp.PlayerJoin;

import com.solribex.ehp.Principal;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PJoin implements Listener {
    private Principal plugin;

    public PJoin(Principal plugin) {

        this.plugin = plugin;

    }

    /**
     * The enable flags come from the translations file, not the config, and are read again on
     * every event.
     */
    private boolean joinEnabled() {
        return plugin.getTranslations().getBoolean("Events.Join.Enabled");
    }

    private boolean quitEnabled() {
        return plugin.getTranslations().getBoolean("Events.Quit.Enabled");
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        String all = plugin.getConfig().getString("Permissions.AllPermissions");
        String joinstaff = plugin.getConfig().getString("Permissions.JoinStaff");
        Player p = event.getPlayer();

        // The prefix gets § codes here; & codes left in the message text are converted when the
        // message is set.
        String prefix = plugin.getTranslations().getString("Events.Join.Prefix").replaceAll("&", "§");
        String staffMsg = plugin.getTranslations().getString("Events.Join.Staff-Join").replaceAll("%prefix%", prefix).replaceAll("%player%", p.getName()).replaceAll("%world%", p.getWorld().getName());
        String Msg = plugin.getTranslations().getString("Events.Join.Player-Join").replaceAll("%prefix%", prefix).replaceAll("%player%", p.getName()).replaceAll("%world%", p.getWorld().getName());

        if (joinEnabled()) {
            if (p.hasPermission(all) || p.hasPermission(joinstaff)) {
                event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', staffMsg));
            } else {
                // Only non-staff joins play a sound; the sound name and its on/off flag come from
                // config and go to the plugin's broadcastSound.
                plugin.broadcastSound(plugin.getConfig().getString("Sounds.sound-on-Join"), plugin.getConfig().getBoolean("EnableSound.sound-on-Join"));
                event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', Msg));
            }
        }
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event) {

        String all = plugin.getConfig().getString("Permissions.AllPermissions");
        String quitstaff = plugin.getConfig().getString("Permissions.QuitStaff");
        Player p = event.getPlayer();

        String prefix = plugin.getTranslations().getString("Events.Quit.Prefix").replaceAll("&", "§");
        String staffMsg = plugin.getTranslations().getString("Events.Quit.Staff-Quit").replaceAll("%prefix%", prefix).replaceAll("%player%", p.getName()).replaceAll("%world%", p.getWorld().getName());
        String Msg = plugin.getTranslations().getString("Events.Quit.Player-Quit").replaceAll("%prefix%", prefix).replaceAll("%player%", p.getName()).replaceAll("%world%", p.getWorld().getName());

        // When disabled, the server's default quit message is left as it is.
        if (quitEnabled()) {
            // The staff text is set first and then overwritten for non-staff players. Staff leave
            // with the staff text and no sound; others trigger the sound and get the normal text.
            event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', staffMsg));
            if (!p.hasPermission(all) && !p.hasPermission(quitstaff)) {
                plugin.broadcastSound(plugin.getConfig().getString("Sounds.sound-on-Quit"), plugin.getConfig().getBoolean("EnableSound.sound-on-Quit"));
                event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', Msg));
            }
        }
    }
}
