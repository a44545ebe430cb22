package mc.chroneenaddress.hu;

import java.io.File;
import java.io.IOException;

import mc.chroneenaddress.hu.command.ProtectCMD;
import mc.chroneenaddress.hu.event.ColorUtils;
import mc.chroneenaddress.hu.listener.Listeners;
import mc.chroneenaddress.hu.metrics.MetricsLite;
import mc.chroneenaddress.hu.tabcomplete.TabComplete;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	PluginDescriptionFile file = this.getDescription();
	ConsoleCommandSender console = this.getServer().getConsoleSender();
	private static Main plugin;
	static public FileConfiguration players;
	static public File fileok; 

	public void onEnable() {
		Bukkit.getServer().getLogger().info("ChroneenAddress sikeresen elindult!");
		

		console.sendMessage("§8--+----------[ §6§lChroneen§4§lAddress §8]----------+--");
		console.sendMessage("§cFile: §e" + file.getName());
		console.sendMessage("§cVersion: §e" + file.getVersion());
		console.sendMessage("§cAuthor: §e" + file.getAuthors());
		console.sendMessage("§cMain: §e" + file.getMain());
		console.sendMessage("§cDiscord: §e" + file.getWebsite());
		console.sendMessage("§8--+----------[ §6§lChroneen§4§lAddress §8]----------+--");

		plugin = this;
		fileok = new File(this.getDataFolder().getAbsolutePath() + "/emberek.yml");
		players = YamlConfiguration.loadConfiguration(fileok);
		saveDefaultConfig();

		this.getServer().getPluginManager().registerEvents(new Listeners(), this);
		this.getCommand("chroneenaddress").setExecutor(this);
		this.getCommand("chroneenaddress").setTabCompleter(new TabComplete());
		this.getCommand("cip").setExecutor(new ProtectCMD());
		

    	if (getConfig().getBoolean("metrics", true)) {
    		new MetricsLite(this, 14714);
	    }
	}

	public void onDisable() {
		Bukkit.getServer().getLogger().info("ChroneenAddress sikeresen leállt!");

		console.sendMessage("§8--+----------[ §6§lChroneen§4§lAddress §8]----------+--");
		console.sendMessage("§cFile: §e" + file.getName());
		console.sendMessage("§cVersion: §e" + file.getVersion());
		console.sendMessage("§cAuthor: §e" + file.getAuthors());
		console.sendMessage("§cMain: §e" + file.getMain());
		console.sendMessage("§cDiscord: §e" + file.getWebsite());
		console.sendMessage("§8--+----------[ §6§lChroneen§4§lAddress §8]----------+--");

	}
	
    public static Main getPlugin(){
        return plugin;
    }
    public static FileConfiguration getPlayers(){
        return players;
    }
    public static void savePlayers(){
        try {
            players.save(fileok);
        } catch (IOException e){
            e.printStackTrace();
        }
    }
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if (cmd.getName().equalsIgnoreCase("chroneenaddress")) {
				
				if(sender.hasPermission("chroneenaddress.use")) {
			
				if (args.length == 0) {
					
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsokhoz.Használat")));
					return false;
					
				}
				
				if(!(sender instanceof Player)) {
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Hibák.Játékosnak-kell-lenni")));
					return true;
					}
				
				if (args[0].equalsIgnoreCase("alts")) {
				if (args.length == 2){
				if(sender.hasPermission("chroneenaddress.alts")) {
					
				Player t = Bukkit.getServer().getPlayerExact(args[1]);
				
				if (t != null) {
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsokhoz.Alts-információk")).replace("%ember%", t.getDisplayName()).replace("%cím%", t.getAddress().toString()));
				} else {
						
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Hibák.Játékos-nem-található")).replace("%ember%", args[1]));
				
                }
			
				} else {
					
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsokhoz.Nincs-hozzáférésed")));
					
				}
			
				} else {
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsokhoz.Alts-használata")));
				}
				} else if (args[0].equalsIgnoreCase("reload")) {
				
				if (args.length <= 1) {
				if(sender.hasPermission("chroneenaddress.reload")) {
					
					reloadConfig();
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsokhoz.Reload")).replace("%version%", file.getVersion()).replace("%ver%", file.getVersion()));
				
				} else {
				
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsokhoz.Nincs-hozzáférésed")));
				
				}
				
				} else {
				
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsokhoz.Reload-használata")));
					
				}
				
				} else if (args[0].equalsIgnoreCase("help")) {
				
				if (args.length <= 1) {
				if(sender.hasPermission("chroneenaddress.help")) {
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsok-kilistázása")).replace("%version%", file.getVersion()).replace("%ver%", file.getVersion()));
				
				} else {
				
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsokhoz.Nincs-hozzáférésed")));
				
				}
				
				} else {
				
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsokhoz.Használat")));
				
				}
				
				} else {
					
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Hibák.Szintaxis")));
			
				}
				
				} else {
				
					sender.sendMessage(ColorUtils.translateColorCodes(getConfig().getString("Parancsokhoz.Játékosnak-nem-létezik")));
				
				}
			
				return true;
			}
			return true;
	}
		
}
