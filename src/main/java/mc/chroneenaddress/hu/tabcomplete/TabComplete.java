/*
 * Offers completions: for the first argument, the subcommands alts, reload and help that start
 * with the typed text, and after alts, the names of online players that start with the second
 * argument, ignoring case; any other argument count gets an empty list.
 */
package mc.chroneenaddress.hu.tabcomplete;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TabComplete implements TabCompleter {

	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> lista = new ArrayList<>();
		if (args.length == 1) {
			for (String al : new String[] {"alts", "reload", "help"}) {
				if (al.startsWith(args[0].toLowerCase())) {
					lista.add(al);
				}
			}
		} else if (args.length == 2 && args[0].equalsIgnoreCase("alts")) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (p.getName().toLowerCase().startsWith(args[1].toLowerCase())) {
					lista.add(p.getName());
				}
			}
		}
		return lista;
	}
}
