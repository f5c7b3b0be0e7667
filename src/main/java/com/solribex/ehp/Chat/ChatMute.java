/*
 * Toggles a server-wide chat mute from a command by flipping the static muted flag, which the chat
 * listener reads on every message. Each call rebuilds its messages from the translations file and
 * its permission nodes from the config. It then checks the alias, that the sender is a player, and
 * that the player holds either node. Only a bare call with no arguments toggles the mute; any
 * argument gets the not-exists message.
 */
package com.solribex.ehp.Chat;

import com.solribex.ehp.Principal;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatMute implements CommandExecutor {
	
	 private Principal plugin;
	
	   public ChatMute(Principal plugin) {
	        this.plugin = plugin;
	   }

	   /**
	    * Static, so every instance and the chat listener share one value; it starts unmuted
	    * whenever the class loads.
	    */
	   public static boolean muted = false;

	   @Override
	    public boolean onCommand (CommandSender sender, Command cmd, String cmdlabel,String[] args){
		   
		    String prefix = plugin.getTranslations().getString("Message-chat.Prefix").replaceAll("&", "§");
		    String Noperms = plugin.getTranslations().getString("No-Permissions").replaceAll("%prefix%", prefix);
		    String on = plugin.getTranslations().getString("Message-chat.ChatEnable").replaceAll("%prefix%", prefix);
		    String off = plugin.getTranslations().getString("Message-chat.ChatDisable").replaceAll("%prefix%", prefix);
		    String ena = plugin.getTranslations().getString("Message-chat.ChatEnableNotify").replaceAll("%prefix%", prefix);
		    String disa = plugin.getTranslations().getString("Message-chat.ChatDisableNotify").replaceAll("%prefix%", prefix);
		    String console = plugin.getTranslations().getString("Command-on-console").replaceAll("&", "§");
		    String CommandNoExists = plugin.getTranslations().getString("CommandNoExists").replaceAll("%prefix%", prefix);
		    
		    String all = plugin.getConfig().getString("Permissions.AllPermissions");
		    String cc = plugin.getConfig().getString("Permissions.ChatMute");
		    
		    // cmdlabel is the alias the player typed, compared case-insensitively, so /CM and /cm
		    // both match.
		    if(cmdlabel.equalsIgnoreCase("chatmute") || cmdlabel.equalsIgnoreCase("cm") || cmdlabel.equalsIgnoreCase("mc")) {
			    if(sender instanceof Player) {
			    	Player p = (Player)sender;
			    	if(p.hasPermission(all) || p.hasPermission(cc)) {
						 if(args.length == 0) {
							 
							 // Each branch notifies the caller, broadcasts the public line with
							 // %player% filled in, and then flips the flag. For example, when
							 // muted is true the caller gets ChatEnableNotify, everyone sees
							 // ChatEnable, and muted becomes false.
							 if(muted) {
								 plugin.sendPlayerMsg(p, ena);
								 Bukkit.broadcastMessage(plugin.colorize(on).replaceAll("%player%", p.getName()));
								 muted = false;
							 }else {
								 plugin.sendPlayerMsg(p, disa);
								 Bukkit.broadcastMessage(plugin.colorize(off).replaceAll("%player%", p.getName()));
								 muted = true;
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
				        // Every player path returns true, even a permission failure, so Bukkit
				        // prints no usage text for it.
				        return true;
				    }else {
			        	sender.sendMessage(plugin.colorize(console));
			        }
		    }
		    
		// Reached only for an unmatched alias or a console sender; a false return makes Bukkit
		// show the command's usage.
		return false;
		
	   }

}
