/*
 * Builds the server-list reply for each ping: the two configured MOTD lines, with & turned into
 * the § colour marker, are joined by a newline, and ServerSlots.MaxPlayers replaces the shown
 * player cap only when ServerSlots.Allow is true. MONITOR priority runs it after other ping
 * listeners.
 */
package com.solribex.ehp.Utils;

import com.solribex.ehp.Principal;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerMOTD
  implements Listener
{
  private Principal plugin;
  
  public ServerMOTD(Principal plugin)
  {
    this.plugin = plugin;
  }
  
  @EventHandler(priority=EventPriority.MONITOR)
  public void onServerPing(ServerListPingEvent event)
  {
    String Line1 = this.plugin.getConfig().getString("ServerMOTD.Line1").replaceAll("&", "§");
    String Line2 = this.plugin.getConfig().getString("ServerMOTD.Line2").replaceAll("&", "§");
    
    event.setMotd(Line1 + "\n" + Line2);
    if ((this.plugin.getConfig().get("ServerSlots.Allow") != null) && 
      (this.plugin.getConfig().getBoolean("ServerSlots.Allow"))) {
      event.setMaxPlayers(this.plugin.getConfig().getInt("ServerSlots.MaxPlayers"));
    }
  }
}
