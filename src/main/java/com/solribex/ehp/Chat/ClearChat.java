/*
 * Clears every player's chat view by broadcasting blank lines, then announces who cleared it. The
 * alias, player-sender and permission checks run in the same order as in the mute command, and any
 * argument gets the not-exists message instead.
 */
package com.solribex.ehp.Chat;

import com.solribex.ehp.Principal;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChat implements CommandExecutor {
	
	 private Principal plugin;
	
	   public ClearChat(Principal plugin) {
	        this.plugin = plugin;
	   }

	   @Override
	    public boolean onCommand (CommandSender sender, Command cmd, String cmdlabel,String[] args){
		   
			 // The prefix gets its & codes turned into § here, before it is put into the other
			 // messages.
			 String prefix = plugin.getTranslations().getString("Message-chat.Prefix").replaceAll("&", "§");
			 String mess = plugin.getTranslations().getString("Message-chat.Message").replaceAll("%prefix%", prefix);
			 String Noperms = plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
			 String console = plugin.getTranslations().getString("Command-on-console").replaceAll("&", "§");
			 String CommandNoExists = plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);
			 
			 String all = plugin.getConfig().getString("Permissions.AllPermissions");
			 String clear = plugin.getConfig().getString("Permissions.ClearChat");
	    
	    	        
	    	        if(cmdlabel.equalsIgnoreCase("clearchat") || cmdlabel.equalsIgnoreCase("cc")) {
	    			 if(sender instanceof Player) {
	    				 Player p = (Player)sender;
	    				 if(p.hasPermission(clear) || p.hasPermission(all)) {
	    				 if(args.length == 0) {
	    					 // The loop runs for x from 0 to 120 inclusive, so 121 blank lines go
	    					 // out. On the last pass, when x equals 120, the message naming the
	    					 // caller follows the 121st blank line.
	    					 int x = 0;
							 while(x <= 120) {
								 
								 Bukkit.broadcastMessage("");
								 if(x == 120) {
								 Bukkit.broadcastMessage(plugin.colorize(mess).replaceAll("%player%", p.getName()));
								 
							}
								 x++;
							     }

							 return true;
							
					        }else if(args.length == 1) {
					        	p.sendMessage(plugin.colorize(CommandNoExists));
					        }else if(args.length > 2) {
					        	p.sendMessage(plugin.colorize(CommandNoExists));
					        }else {
					        	
					        	 p.sendMessage(plugin.colorize(CommandNoExists));
					        	 
							 }
	    				 }else {
	    					 plugin.sendPlayerMsg(p, Noperms);
	    				 }
							// Permission failures and stray arguments also return true, so Bukkit
							// adds no usage text.
							return true;
	    			 }else {
	    		        	sender.sendMessage(plugin.colorize(console));
	    		        }
	    	        }
	    	        
	    	// Only an unmatched alias or the console sender gets here.
	    	return false;
	    	
	    }

}
