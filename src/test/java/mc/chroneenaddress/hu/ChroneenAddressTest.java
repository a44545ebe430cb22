/*
 * Runs the compiled plug-in end to end inside StandInServer and checks what it prints, writes and
 * logs. Before each test the data folder target/ChroneenAddress (the parent of target/classes plus
 * the plug-in name, as JavaPlugin builds it) is emptied, a fresh server loads the plug-in, and
 * Admin is made an op and joined. run resets the shared buffer first, so each call returns only
 * the output of its own lines, with player messages prefixed by the player's name.
 */
package mc.chroneenaddress.hu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

public class ChroneenAddressTest {
	/**
	 * Same name the plug-in's getLogger looks up, so the handler below receives its records.
	 */
	private static final Logger LOGGER = Logger.getLogger("ChroneenAddress");
	private static final List<String> LOGS = new ArrayList<>();
	private final File folder = new File("target/ChroneenAddress");
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private StandInServer server;

	static {
		// Added once, because JUnit makes a new instance for every test.
		LOGGER.addHandler(new Handler() {
			public void publish(LogRecord record) {
				LOGS.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	@Before
	public void start() throws Exception {
		// listFiles is null before the folder exists; emptying it makes the default config.yml
		// copy afresh and drops earlier data files.
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		enable();
		run("op Admin", "join Admin 127.0.0.9");
	}

	private void enable() throws Exception {
		LOGS.clear();
		server = new StandInServer(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		server.load(new File("target/classes"));
	}

	private String run(String... lines) throws Exception {
		bytes.reset();
		for (String line : lines) {
			server.line(line);
		}
		return output();
	}

	private String output() {
		return bytes.toString(StandardCharsets.UTF_8);
	}

	private String read(String name) throws Exception {
		return Files.readString(folder.toPath().resolve(name));
	}

	private void edit(String from, String to) throws Exception {
		// Plain text replacement; the plug-in sees the edit only after a reload or a new enable.
		Files.writeString(folder.toPath().resolve("config.yml"), read("config.yml").replace(from, to));
	}

	@Test
	public void startAndStop() throws Exception {
		// The default config has metrics on, giving one log record; with it off, enabling again
		// logs none.
		assertEquals(List.of("Metrics started for plug-in id 14714 (stand-in: nothing is sent)"), LOGS);
		bytes.reset();
		server.stop();
		String banner = "§cFile: §eChroneenAddress\n§cVersion: §e1.0\n§cAuthor: §e[]\n§cMain: §emc.chroneenaddress.hu.Main\n";
		assertTrue(output().contains(banner));
		edit("metrics: true", "metrics: false");
		bytes.reset();
		enable();
		assertTrue(output().contains(banner));
		assertEquals(List.of(), LOGS);
	}

	@Test
	public void protectNameWithAddress() throws Exception {
		assertEquals("§aBob védett címe: §e127.0.0.2\n", run("cip Bob 127.0.0.2"));
		run("cip Bob 127.0.0.3");
		assertEquals("emberek:\n  Bob: 127.0.0.3\n", read("emberek.yml"));
	}

	@Test
	public void protectOnlinePlayer() throws Exception {
		run("join Bob 127.0.0.2");
		// bo is matched by prefix to the online Bob, and his address is stored without the port.
		assertEquals("§aBob védelem alá került: §e127.0.0.2\n", run("cip bo"));
		assertEquals("§cEz a játékos már védelem alatt áll!\n", run("cip Bob"));
		assertEquals("emberek:\n  Bob: 127.0.0.2\n", read("emberek.yml"));
	}

	@Test
	public void refuseProtectedNameFromOtherAddress() throws Exception {
		String out = run("cip Bob 127.0.0.2", "join Bob 127.0.0.3");
		assertTrue(out.endsWith("Admin: §c[!] §eBob §7néven próbáltak csatlakozni, címe: §e127.0.0.2\nBob: §cEz a karakter védett, erről a címről nem csatlakozhatsz!\n"));
		assertNull(server.getPlayerExact("Bob"));
		assertTrue(read("bannolva.txt").matches("\\[\\d\\d-\\d\\d-\\d{4} [\\d:]{8}\\] Bob néven máshonnan próbáltak csatlakozni, nem innen: 127.0.0.2\n"));
	}

	@Test
	public void refusedLoginRules() throws Exception {
		run("cip Bob 127.0.0.2", "cip Ann 127.0.0.2:25565", "join Ann 127.0.0.2", "join Bob 127.0.0.3", "join Cid 127.0.0.3");
		assertNull(server.getPlayerExact("Ann"));
		assertNotNull(server.getPlayerExact("Cid"));
		edit("Cím-bannolás: false", "Cím-bannolás: true");
		run("as Admin chroneenaddress reload", "join Bob 127.0.0.4");
		assertEquals("Dan: You are banned.\n", run("join Dan 127.0.0.4"));
		run("join Eve 127.0.0.2");
		// Eve is online at Bob's protected address, so Bob's refused join first alerts ops that
		// the two share 127.0.0.2.
		assertTrue(run("join Bob 127.0.0.5").startsWith("Admin: §c[!] §eBob §7és §eEve §7egy címen: §e127.0.0.2\n"));
	}

	@Test
	public void admitProtectedNameFromItsAddress() throws Exception {
		run("cip Bob 127.0.0.2");
		assertEquals("Bob: §aA karaktered IP-védelem alatt áll.\n", run("join Bob 127.0.0.2"));
		assertNotNull(server.getPlayerExact("Bob"));
	}

	@Test
	public void reportSecondAccount() throws Exception {
		run("join Ann 127.0.0.2");
		// A join from an address already in use alerts ops, naming the player already online first
		// and the newcomer second.
		assertEquals("Admin: §c[!] §eAnn §7és §eBen §7egy címen: §e127.0.0.2\n", run("join Ben 127.0.0.2"));
		bytes.reset();
		// Firing the join event again for Ann swaps the order, and Cid's join from a new address
		// prints nothing.
		server.fire(new PlayerJoinEvent(server.getPlayerExact("Ann")));
		assertEquals("Admin: §c[!] §eBen §7és §eAnn §7egy címen: §e127.0.0.2\n", output());
		assertEquals("", run("join Cid 127.0.0.3"));
	}

	@Test
	public void showAddress() throws Exception {
		run("join Bob 127.0.0.2");
		// Lowercase bob still finds Bob, and the address prints as a socket address with a leading
		// slash and port.
		assertTrue(run("as Admin chroneenaddress alts bob").startsWith("Admin: §eBob §7címe: §e/127.0.0.2:"));
		assertEquals("Admin: §cZed nem található!\n", run("as Admin chroneenaddress alts Zed"));
		assertEquals("Admin: §cHasználat: §e/chroneenaddress alts <játékos>\n", run("as Admin chroneenaddress alts"));
	}

	@Test
	public void reloadConfig() throws Exception {
		edit("&aA config újratöltve!", "&bÚjratöltve");
		assertEquals("Admin: §bÚjratöltve §7(v1.0)\n", run("as Admin chroneenaddress reload"));
		assertEquals("Admin: §cHasználat: §e/chroneenaddress reload\n", run("as Admin chroneenaddress reload now"));
	}

	@Test
	public void listCommands() throws Exception {
		assertTrue(run("as Admin chroneenaddress help").startsWith("Admin: §6ChroneenAddress v1.0: §e/cip"));
		assertEquals("Admin: §cHasználat: §e/chroneenaddress <alts|reload|help>\n", run("as Admin chroneenaddress help me"));
	}

	@Test
	public void guardedPaths() throws Exception {
		run("join Bob 127.0.0.2");
		// The plug-in sends its usage and returns false, so PluginCommand also prints the
		// plugin.yml usage with the label filled in.
		assertEquals("§cHasználat: §e/chroneenaddress <alts|reload|help>\n/chroneenaddress <alts|reload|help>\n", run("chroneenaddress"));
		assertEquals("§cEzt csak játékos használhatja!\n", run("chroneenaddress help"));
		assertEquals("Bob: §cIsmeretlen parancs.\n", run("as Bob chroneenaddress help"));
		assertEquals("Admin: §cIsmeretlen alparancs! §7/chroneenaddress help\n", run("as Admin chroneenaddress foo"));
		assertEquals("Bob: §cNincs hozzáférésed ehhez!\n", run("as Bob cip Bob 127.0.0.3"));
		assertEquals("§cHasználat: §e/cip <név> [cím]\n", run("cip"));
		assertEquals("§cZed nincs fent!\n", run("cip Zed"));
		assertFalse(new File(folder, "emberek.yml").exists());
	}

	@Test
	public void completeCommand() throws Exception {
		run("join Bob 127.0.0.2", "join bill 127.0.0.3", "join Cid 127.0.0.4");
		// The list prints via toString; b matches Bob and bill regardless of case, in join order.
		assertEquals("[reload]\n", run("tab Bob chroneenaddress re"));
		assertEquals("[Bob, bill]\n", run("tab Bob chroneenaddress alts b"));
	}
}
