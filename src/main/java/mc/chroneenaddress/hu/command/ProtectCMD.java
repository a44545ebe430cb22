package mc.chroneenaddress.hu.command;

import mc.chroneenaddress.hu.Main;
import mc.chroneenaddress.hu.event.ColorUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class ProtectCMD implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, final Command cmd, final String label, String[] args) {

        if (isAllowed(sender)) {
            if (args.length > 1) {

                String név = args[0];
                String cím = args[1];
                
                Main.getPlayers().set("emberek." + név, cím);
                Main.savePlayers();
                
                sender.sendMessage(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Karakter-védelem.Védelem-frissítés")).replace('&', '§').replace("%ember%", args[0]).replace("%cím%", cím));
				return true;
			
            } else {
				if (args.length > 0) {

                    Player ember = Main.getPlugin().getServer().getPlayer(args[0]);
					if (ember != null) {
						String cím = ember.getAddress().toString().split("/")[1].split(":")[0];

						if (Main.getPlayers().get("emberek." + ember.getName()) == null) {
							
							Main.getPlayers().set("emberek." + ember.getName(), cím);
							Main.savePlayers();
                            
                            sender.sendMessage(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Karakter-védelem.Védelem-létrehozás")).replace('&', '§').replace("%ember%", ember.getName()).replace("%cím%", cím));
							return true;
					} else {
	                    sender.sendMessage(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Karakter-védelem.Már-védelem-alatt")).replace('&', '§'));
						return true;
						}
					} else {
	                    sender.sendMessage(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Karakter-védelem.Játékos-nem-található")).replace('&', '§').replace("%ember%", args[0]));
						return true;
					}
				} else {
	                sender.sendMessage(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Karakter-védelem.Használat")).replace('&', '§').replace("%cmd%", cmd.getName()));
					return true;
				}
			}
			
        } else {
            sender.sendMessage(ColorUtils.translateColorCodes(Main.getPlugin().getConfig().getString("Parancsokhoz.Nincs-hozzáférésed")).replace('&', '§'));
			return true;
		}

	}

    public boolean isAllowed(CommandSender sender) {

        if (sender instanceof Player && sender.isOp()) {
            return true;
        } else {
            if (sender instanceof ConsoleCommandSender) {
            	return true;
            }
            return false;
		}
	}

}
