// Stand-in for a Bukkit server: loads one plug-in jar and takes console lines on standard input.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, ConsoleCommandSender {
	private final PrintStream out;
	private final List<Player> players = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Set<String> ops = new HashSet<>();
	private final Set<String> banned = new HashSet<>();
	private JavaPlugin plugin;

	public StandInServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		StandInServer server = new StandInServer(System.out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			try {
				server.line(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	public void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
		plugin = (JavaPlugin) loader.loadClass(main).getConstructor().newInstance();
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	public void line(String line) throws Exception {
		String[] words = line.split(" ", 3);
		switch (words[0]) {
		case "join" -> join(words[1], InetAddress.getByName(words[2]));
		case "quit" -> players.remove(getPlayerExact(words[1]));
		case "op" -> ops.add(words[1].toLowerCase());
		case "as" -> command(getPlayerExact(words[1]), words[2], false);
		case "tab" -> command(getPlayerExact(words[1]), words[2], true);
		default -> command(this, line, false);
		}
	}

	private void join(String name, InetAddress address) throws Exception {
		PlayerPreLoginEvent event = new PlayerPreLoginEvent(name, address);
		fire(event);
		if (event.getResult() != PlayerPreLoginEvent.Result.ALLOWED) {
			out.println(name + ": " + event.getKickMessage());
		} else if (banned.contains(address.getHostAddress())) {
			out.println(name + ": You are banned.");
		} else {
			// Every player gets port 25565, whatever the client's real port.
			Player player = new OnlinePlayer(name, new InetSocketAddress(address, 25565));
			players.add(player);
			fire(new PlayerJoinEvent(player));
		}
	}

	private void command(CommandSender sender, String line, boolean tab) {
		String[] words = line.split(" ", -1);
		PluginCommand command = plugin.getCommand(words[0]);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (tab) {
			out.println(command.tabComplete(sender, words[0], args));
		} else {
			command.execute(sender, words[0], args);
		}
	}

	/**
	 * Handlers run by reflection in registration order with no priorities, and an exception from
	 * one reaches the caller; Bukkit logs it and goes on.
	 */
	public void fire(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Player getPlayerExact(String name) {
		return players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		// First prefix match in join order; Bukkit picks the match with the shortest name.
		return exact != null ? exact : players.stream().filter(p -> p.getName().toLowerCase().startsWith(name.toLowerCase())).findFirst().orElse(null);
	}

	/**
	 * Returns the live list itself; Bukkit gives an unmodifiable view.
	 */
	public List<Player> getOnlinePlayers() {
		return players;
	}

	/**
	 * Bans are kept only in memory; Bukkit saves them to its ban list file.
	 */
	public void banIP(String address) {
		banned.add(address);
	}

	public void sendMessage(String message) {
		out.println(message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public boolean isOp() {
		return true;
	}

	private class OnlinePlayer implements Player {
		private final String name;
		private final InetSocketAddress address;

		OnlinePlayer(String name, InetSocketAddress address) {
			this.name = name;
			this.address = address;
		}

		public void sendMessage(String message) {
			out.println(name + ": " + message);
		}

		public String getName() {
			return name;
		}

		public String getDisplayName() {
			return name;
		}

		public InetSocketAddress getAddress() {
			return address;
		}

		/**
		 * Granted to ops only; Bukkit checks each permission's default and attachments.
		 */
		public boolean hasPermission(String permission) {
			return isOp();
		}

		public boolean isOp() {
			return ops.contains(name.toLowerCase());
		}
	}
}
