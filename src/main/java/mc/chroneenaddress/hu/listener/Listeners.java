package mc.chroneenaddress.hu.listener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import mc.chroneenaddress.hu.Main;
import mc.chroneenaddress.hu.event.ColorUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;

public class Listeners implements Listener {
    @EventHandler
    public void onPlayerPreLogin(PlayerPreLoginEvent e) {
    	
        if (Main.getPlayers().get("emberek." + e.getName()) != null) {

            String cím;
            try {
                cím = InetAddress.getByName(Main.getPlayers().getString("emberek." + e.getName())).getHostAddress();
            } catch (UnknownHostException ex) {
                ex.printStackTrace();
                cím = Main.getPlayers().getString("emberek." + e.getName());
            }

            
            if (!e.getAddress().getHostAddress().equals(cím)) {
    
                e.setResult(PlayerPreLoginEvent.Result.KICK_FULL);

                e.setKickMessage(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Kidobás.Indok")).replace('&', '§'));
                
                if (Main.getPlugin().getConfig().getBoolean("Cím-bannolás")) {
                    Main.getPlugin().getServer().banIP(e.getAddress().getHostAddress());
                }
                
                Player t = null;             
                for (Player p : Main.getPlugin().getServer().getOnlinePlayers()) {
                    String ip = p.getAddress().toString().split("/")[1].split(":")[0];
                    if (ip.equals(cím)) {
                        t = p;
                    }
                    
                }
                
                for (Player p : Main.getPlugin().getServer().getOnlinePlayers()) {
                    if(p.hasPermission("chroneenip.notify") || p.isOp()) {
                        
                        if(t != null) {
                            p.sendMessage(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Értesítés-küldés.Próbált-csatlakozni")).replace('&', '§').replace("%ember%", t.getName()).replace("%hacker%", e.getName()).replace("%cím%", cím));
                        
                        } else {
                            p.sendMessage(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Értesítés-küldés.Próbált-valaki-csatlakozni")).replace('&', '§').replace("%hacker%", e.getName()).replace("%cím%", cím));
                        }
                    
                    }
                }
                
                if(t != null) {
                    log(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Értesítés-küldés.Próbált-csatlakozni")).replace('&', '§').replace("%ember%", t.getName()).replace("%hacker%", e.getName()).replace("%cím%", cím));
                } else {
                    log(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Értesítés-küldés.Próbált-máshonnan-csatlakozni")).replace('&', '§').replace("%hacker%", e.getName()).replace("%cím%", cím));
                }
            }
        }
    }

	
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        if (Main.getPlayers().get("emberek." + e.getPlayer().getName()) != null) {
            e.getPlayer().sendMessage(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Karakter-védelem.Védelem-alatt")).replace('&', '§'));
        }
        
        String cím = e.getPlayer().getAddress().toString().split("/")[1].split(":")[0];
        
        for (Player p : Bukkit.getOnlinePlayers()) {
            String ip = p.getAddress().toString().split("/")[1].split(":")[0];
            if (ip.equals(cím)){
                
                if(e.getPlayer().getName().equalsIgnoreCase(p.getName())) {
                    continue;
                }
                

                for (Player p2 : Main.getPlugin().getServer().getOnlinePlayers()) {
                    if(p2.hasPermission("chroneenip.notify") || p2.isOp()) {
            
                        p2.sendMessage(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Értesítés-küldés.Próbált-csatlakozni")).replace('&', '§').replace("%ember%", e.getPlayer().getName()).replace("%hacker%", p.getName()).replace("%cím%", cím));
                    
                    }
                }
                return;

            }
        }
    }
    
	private void log(String message) {
		Main.getPlugin().getLogger().log(Level.SEVERE, message);
		try {
			File df = Main.getPlugin().getDataFolder();
			if (!df.exists()) {
				df.mkdir();
            }
            
			File sd = new File(df, "bannolva.txt");
			if (!sd.exists()) {
				sd.createNewFile();
            }
            
            PrintWriter pw = new PrintWriter(new FileWriter(sd, true));
            
            Date d = new Date();
            DateFormat fdf = new SimpleDateFormat("MM-dd-yyyy");
            DateFormat tf = new SimpleDateFormat("HH:mm:ss");
            

            pw.println("[" + fdf.format(d) + " " + tf.format(d) + "] " + message);
            pw.flush();
            pw.close();
        } catch (IOException ie) {
            
			Main.getPlugin().getLogger().log(Level.SEVERE, ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Hibák.Szerkesztés-sikertelen")).replace('&', '§'));
			ie.printStackTrace();
		}
	}
}
