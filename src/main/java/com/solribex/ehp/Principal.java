/*
 * Main plugin class. On enable it logs a banner, writes the default config, binds each command to
 * its executor and registers the listeners. It then copies bundled defaults into english.yml and
 * spanish.yml, saves them, and asks the update service for the newest version. Three extra YAML
 * files load lazily: the translations file named by the config's Language key and the fixed
 * English and Spanish files, each held with its File and kept until reloaded, with the jar's copy
 * as defaults. Shared helpers colour & codes, message players and the console, and play configured
 * sounds.
 */
package com.solribex.ehp;

import com.solribex.ehp.Chat.ChatMute;
import com.solribex.ehp.Chat.ClearChat;
import com.solribex.ehp.Chat.ClearPrivateChat;
import com.solribex.ehp.Chat.UtilsChat;
import com.solribex.ehp.Chat.YouTube;
import com.solribex.ehp.PlayerJoin.Motd;
import com.solribex.ehp.PlayerJoin.PJoin;
import com.solribex.ehp.PlayerJoin.TitleJoin;
import com.solribex.ehp.Utils.ServerMOTD;
import com.solribex.ehp.Utils.VoidSpawn;
import com.solribex.ehp.essentials.Broadcast;
import com.solribex.ehp.essentials.Fly;
import com.solribex.ehp.essentials.GameModes;
import com.solribex.ehp.essentials.SetSpawn;
import com.solribex.ehp.essentials.Spawn;
import com.solribex.ehp.essentials.heal;
import com.solribex.ehp.essentials.suicide;
import com.solribex.ehp.essentials.tp;
import com.solribex.ehp.essentials.tphere;
import com.solribex.ehp.extencions.JoinMe;
import com.solribex.ehp.extencions.Updates;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Principal extends JavaPlugin{


	// Traducciones //
	private FileConfiguration translations = null;
	private File translationsFile = null;

	public String rutaConfig;

	/**
	 * The path is built from Language only while translationsFile is null, so later calls reread
	 * the same file even after Language changes, while defaults are looked up by the current
	 * Language value.
	 */
	public void reloadTranslations() {
	    if (translationsFile == null) {
	        translationsFile = new File(getDataFolder(), getConfig().getString("Language") + ".yml");
	    }
	    translations = YamlConfiguration.loadConfiguration(translationsFile);

	
	    // getResource gives null when the jar has no file named after Language; that file then
	    // has no defaults.
	    InputStream defResource = getResource(getConfig().getString("Language") + ".yml");
	    Reader defConfigStream = defResource == null ? null : new InputStreamReader(defResource);

	    if (defConfigStream != null) {
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        translations.setDefaults(defConfig);
	    }
	}

	
	/**
	 * Loads on first use; the main command comes through here for every message lookup.
	 */
	public FileConfiguration getTranslations() {
	    if (translations == null) {
	        reloadTranslations();
	    }
	    return translations;
	}
	
	// Informacion del plugin //
	PluginDescriptionFile file = getDescription();
	/**
	 * These initializers run when the plugin object is constructed, reading version, name, website
	 * and authors from the plugin description.
	 */
	public String version = file.getVersion();
	/**
	 * nombre is the coloured [name] tag put in front of every console line this class sends.
	 */
	public String nombre = ChatColor.translateAlternateColorCodes('&', "&8[&5" + file.getName() + "&8] &f");
	public String web = file.getWebsite();
	/**
	 * Holds the first line of the update response, set by ChecarUpdate.
	 */
	public String latestversion;
	public String rutaMessages;
	public List<String> autor = file.getAuthors();
	


	@Override
	public void onEnable() {

		// Mensaje al iniciar el plugin //
		Console(nombre + "&7-------------------------------------------");
		Console(nombre + "&aThe plugin has been enabled :)");
		Console(nombre + "&9Version: &a" + version);
		Console(nombre + "&fY&cT&8: &f" + web);
		Console(nombre + "&eAuthor: &f" + autor);
		// saveDefaultConfig writes the bundled config.yml only if none exists, so a server's edits
		// survive restarts.
		saveDefaultConfig();
		registerCmd();
		registerEvents();	
		Console(nombre + "&7-------------------------------------------");
		
		// getSpanish and getEnglish load the files first, so the saves below find non-null fields
		// and write the merged defaults to disk.
		getSpanish().options().copyDefaults(true);
		getEnglish().options().copyDefaults(true);
		
		saveEnglish();
		saveSpanish();
		
		// Runs last and on the enabling thread, so a slow reply can hold startup for up to both
		// 1250 ms timeouts.
		ChecarUpdate();
		
		}  
		

	
	
	/**
	 * Writes back only language files that were loaded; each save method returns early for a file
	 * never read.
	 */
	public void onDisable() {

        saveEnglish();
        saveSpanish();

    }
	/**
	 * getCommand returns null for names the plugin descriptor does not declare, so every name here
	 * must be declared there. GameModes and Fly each get two separate instances, so their two
	 * commands share no instance state.
	 */
	public void registerCmd() {
		
		
		getCommand("eslarkhubplus").setExecutor(new ComandoPrincipal(this));
		
		getCommand("chatmute").setExecutor(new ChatMute(this));
		
		getCommand("clearchat").setExecutor(new ClearChat(this));
		
		getCommand("clearprivatechat").setExecutor(new ClearPrivateChat(this));
		
		getCommand("youtube").setExecutor(new YouTube(this));
		
		getCommand("broadcast").setExecutor(new Broadcast(this));
		
		getCommand("gamemode").setExecutor(new GameModes(this));
		getCommand("checkgm").setExecutor(new GameModes(this));
		
		getCommand("fly").setExecutor(new Fly(this));
		getCommand("checkfly").setExecutor(new Fly(this));
		
		getCommand("setspawn").setExecutor(new SetSpawn(this));
		getCommand("spawn").setExecutor(new Spawn(this));
		
		
		getCommand("tp").setExecutor(new tp(this));
		getCommand("suicide").setExecutor(new suicide(this));
		getCommand("tphere").setExecutor(new tphere(this));
		getCommand("heal").setExecutor(new heal(this));
		// VoidSpawn is used both as an executor here and as a listener in registerEvents, as two
		// separate objects.
		getCommand("void").setExecutor(new VoidSpawn(this));
		
	}
	
	public void registerEvents() {
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new Updates(this), this);
		pm.registerEvents(new JoinMe(this), this);
		pm.registerEvents(new UtilsChat(this), this);
		pm.registerEvents(new Motd(this), this);
		pm.registerEvents(new TitleJoin(this), this);
		pm.registerEvents(new PJoin(this), this);
		pm.registerEvents(new ServerMOTD(this), this);
		pm.registerEvents(new VoidSpawn(this), this);
	}
	
	/**
	 * Reads only the first response line as the latest version; any exception, timeouts included,
	 * logs a single error line to the console.
	 */
	public void ChecarUpdate() {
	    try {
	        HttpURLConnection con = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=79508").openConnection();
	        int timed_out = 1250;
	        con.setConnectTimeout(timed_out);
	        con.setReadTimeout(timed_out);
	        try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
	            latestversion = reader.readLine();
	        } finally {
	            con.disconnect();
	        }

	        // Only replies of at most 7 characters are compared, so a longer body is ignored.
	        // Example: running 1.4 with a reply of 1.5 prints both update lines, while a reply of
	        // 1.4 prints nothing.
	        if (latestversion.length() <= 7) {
	            if (!version.equals(latestversion)) {
	            	Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.RED + " There is a new version available. " + ChatColor.YELLOW + "(" + ChatColor.GRAY + "update: " + latestversion + ChatColor.YELLOW + ")");
	            	Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.RED + " You can download it at: " + ChatColor.GREEN + "https://www.spigotmc.org/resources/79508/");

	            }
	        }
	    } catch (Exception ex) {
	        Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.RED + " Error while checking update.");
	    }
	}
	
	

	private FileConfiguration english = null;
    private File englishFile = null;
    
    /**
     * Loads english.yml from the data folder and attaches the jar's copy as defaults; the File is
     * kept after the first call.
     */
    public void reloadEnglish() {
        if (englishFile == null) {
            englishFile = new File(getDataFolder(), "english.yml");
        }
        english = YamlConfiguration.loadConfiguration(englishFile);

        Reader defConfigStream = new InputStreamReader(getResource("english.yml"));

        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            english.setDefaults(defConfig);
        }
    }

    public FileConfiguration getEnglish() {
        if (english == null) {
            reloadEnglish();
        }
        return english;
    }
    
    /**
     * Saving writes current values, and defaults are included only where copyDefaults is on, as
     * onEnable sets it.
     */
    public void saveEnglish() {
        if (english == null || englishFile == null) {
            return;
        }
        try {
            getEnglish().save(englishFile);
        } catch (IOException ex) {
            getLogger().log(Level.SEVERE, "Could not save config to " + englishFile, ex);
        }
    }
    
    
    
    
	private FileConfiguration spanish = null;
    private File spanishFile = null;
    
    /**
     * Same flow as reloadEnglish, for spanish.yml.
     */
    public void reloadSpanish() {
        if (spanishFile == null) {
            spanishFile = new File(getDataFolder(), "spanish.yml");
        }
        spanish = YamlConfiguration.loadConfiguration(spanishFile);

        Reader defConfigStream = new InputStreamReader(getResource("spanish.yml"));

        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            spanish.setDefaults(defConfig);
        }
    }

    public FileConfiguration getSpanish() {
        if (spanish == null) {
            reloadSpanish();
        }
        return spanish;
    }
    
    public void saveSpanish() {
        if (spanish == null || spanishFile == null) {
            return;
        }
        try {
            getSpanish().save(spanishFile);
        } catch (IOException ex) {
            getLogger().log(Level.SEVERE, "Could not save config to " + spanishFile, ex);
        }
    }

	/**
	 * Records the config path in rutaConfig and writes defaults only when config.yml is absent.
	 */
	public void registerConfig() {
		
		File config = new File(this.getDataFolder(), "config.yml");
		rutaConfig = config.getPath();

        if (!config.exists()) {
            getConfig().options().copyDefaults(true);
            saveConfig();
        }
	
	}	
	
	/**
	 * sendPlayerMsg, Console and colorize all translate & colour codes; Console is static and
	 * sends through the server's console sender.
	 */
	public void sendPlayerMsg(Player p, String msg) {

		p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
		
	}
	

	public static void Console(final String message) {

		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
		
	}
	
	public String colorize(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}



	/**
	 * Does nothing when enabled is false. The name must match a Sound constant exactly. An unknown
	 * name throws on the first player, so nobody hears it, and the config's Sounds.SoundNotExist
	 * text with %sound% filled in goes to the console and to every online player. With nobody
	 * online, the name is never checked.
	 */
	public void broadcastSound(String sound, boolean enabled) {

        FileConfiguration config = getConfig();
		
		if(enabled) {
			try {
				for (Player p : Bukkit.getOnlinePlayers()) {
					p.playSound(p.getLocation(), Sound.valueOf(sound), 1, 1);
				}
			} catch (IllegalArgumentException e) {
				
				String error = config.getString("Sounds.SoundNotExist");
				
				Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', error).replace("%sound%", sound));
				
				for (Player p : Bukkit.getOnlinePlayers()) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', error).replaceAll("%sound%", sound));
				}
				
			}
			
				
		}
		
		
	}
	
	/**
	 * Plays at volume and pitch 1 to jugador alone, but an unknown sound's error still reaches the
	 * console and every online player.
	 */
	public void Sound(String sound, boolean enabled, Player jugador) {

        FileConfiguration config = getConfig();
		
		if(enabled) {
			try {
					jugador.playSound(jugador.getLocation(), Sound.valueOf(sound), 1, 1);

			} catch (IllegalArgumentException e) {
				
				String error = config.getString("Sounds.SoundNotExist");
				
				Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', error).replace("%sound%", sound));
				
				for (Player p : Bukkit.getOnlinePlayers()) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', error).replaceAll("%sound%", sound));
				}
				
			}
			
				
		}
		
		
	}
	
	
}
