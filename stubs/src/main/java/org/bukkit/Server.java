// Stand-in for Bukkit's Server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Declares only seven of Bukkit's Server methods.
 */
public interface Server {
	Logger getLogger();

	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();

	Player getPlayerExact(String name);

	Player getPlayer(String name);

	Collection<? extends Player> getOnlinePlayers();

	void banIP(String address);
}
