// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.command.CommandSender;

/**
 * Inherits only CommandSender's members, unlike Bukkit.
 */
public interface Player extends CommandSender {
	String getDisplayName();

	InetSocketAddress getAddress();
}
