// Stand-in for Bukkit's PlayerPreLoginEvent.
package org.bukkit.event.player;

import java.net.InetAddress;

public class PlayerPreLoginEvent {
	/**
	 * Only two results here; Bukkit also has KICK_BANNED, KICK_WHITELIST and KICK_OTHER.
	 */
	public enum Result {
		ALLOWED, KICK_FULL
	}

	private final String name;
	private final InetAddress address;
	private Result result = Result.ALLOWED;
	private String kickMessage;

	public PlayerPreLoginEvent(String name, InetAddress address) {
		this.name = name;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public InetAddress getAddress() {
		return address;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getKickMessage() {
		return kickMessage;
	}

	public void setKickMessage(String kickMessage) {
		this.kickMessage = kickMessage;
	}
}
