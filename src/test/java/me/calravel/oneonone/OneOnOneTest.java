/*
 * Runs the OneOnOne plug-in end to end through StandInServer. Each test writes an optional
 * config.yml into a temporary folder, starts a fresh server and plug-in, feeds console lines, and
 * checks the text they printed. start clears the static ArenaManager.activearenas, so arenas from
 * an earlier test are not carried over. run returns only what its own lines added to the shared
 * output buffer. duel builds a common scene, an op alice and bob with known items, food, health
 * and position, so that tests which end a fight can check those values come back.
 */
package me.calravel.oneonone;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import me.calravel.oneonone.arena.Arena;
import me.calravel.oneonone.arena.ArenaManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in through the stand-in server, as its console does.
 */
class OneOnOneTest {

	/**
	 * The arena "duel", written as "world , x , y , z , yaw , pitch". The two spawns are 20 blocks
	 * apart and face opposite ways, and the lobby is at 0 70 0.
	 */
	static final String DUEL = "arenas:\n  duel:\n    spawn1: world , 10 , 64 , 0 , 0 , 0\n    spawn2: world , -10 , 64 , 0 , 180 , 0\n    lobby: world , 0 , 70 , 0 , 0 , 0\n";
	/** What the plug-in puts before each arena message. */
	static final String TAG = "\u00a7b[\u00a7eOneOnOne\u00a7b] \u00a7e";
	/**
	 * How look prints the gear duel gives each player: one chest, nothing worn and no effects.
	 */
	static final String SAVED = "inventory [CHEST], armour [], effects []";

	@TempDir
	File dir;
	/**
	 * Kept for the whole test; start resets it, and run reads only the bytes added after its own
	 * starting size.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;

	/**
	 * With a null config the existing file is left alone, so a file written by the plug-in or by
	 * an earlier start in the same test is loaded again. Returns everything printed since the
	 * reset, start-up log lines included.
	 */
	String start(String config, String... lines) throws Exception {
		// The map is static, so without this clear it would keep arenas loaded by the previous
		// test.
		ArenaManager.activearenas.clear();
		if (config != null) {
			// plugins/OneOnOne does not exist before the first start in a fresh temporary folder.
			config().getParentFile().mkdirs();
			Files.write(config().toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		out.reset();
		// The messages carry § colour codes, which are not ASCII, so the stream must write UTF-8
		// to match the UTF-8 decoding used in run and here.
		server = new StandInServer(dir, new PrintStream(out, true, "UTF-8"));
		server.start();
		run(lines);
		return out.toString("UTF-8");
	}

	/** Feeds the lines and gives what they printed. */
	String run(String... lines) throws Exception {
		// For example, if start printed 300 bytes, the text returned begins at byte 300.
		int from = out.size();
		for (String line : lines) {
			server.line(line);
		}
		return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
	}

	/**
	 * Pattern.quote keeps characters such as [ ] literal. The limit of -1 keeps trailing empty
	 * pieces, so a match at the very end still counts: "a /ooo b /ooo " splits into 3 pieces,
	 * giving 2.
	 */
	static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	/**
	 * The same path StandInServer builds from plugin.yml's name as the plug-in's data folder.
	 */
	File config() {
		return new File(dir, "plugins/OneOnOne/config.yml");
	}

	/** alice (op) and bob, each with a chest item, food 7, health 15 and standing at 5 64 5. */
	String duel(String... lines) throws Exception {
		// alice is op and may run the admin commands; bob is not.
		start(DUEL, "join alice op", "join bob");
		for (String name : new String[] {"alice", "bob"}) {
			server.player(name).getInventory().addItem(new ItemStack(Material.CHEST));
			server.player(name).setFoodLevel(7);
			// A hit of 5 outside any arena takes health from 20 to 15, the value later tests
			// expect to be restored.
			run("hit " + name + " 5", "tp " + name + " 5 64 5");
		}
		return run(lines);
	}

	@Test
	void startWritesConfigAndLoadsArenas() throws Exception {
		// With no config, the plug-in must write its own.
		start(null);
		assertTrue(config().exists());
		// "  pit:" is indented to sit under arenas, beside duel.
		start(DUEL + "  pit:\n    spawn1: world , 1 , 5 , 1 , 0 , 0\n    spawn2: world , 2 , 5 , 2 , 0 , 0\n    lobby: world , 3 , 5 , 3 , 0 , 0\n");
		assertTrue(ArenaManager.isValidArena("duel"));
		assertEquals(2.0, ArenaManager.getArenaByName("pit").getSpawn2().getX());
	}

	@Test
	void helpListsWhatTheSenderMayUse() throws Exception {
		String console = start(null, "join bob", "/ooo");
		// The console has every permission and sees 5 help lines. The non-op bob sees only help
		// and leave.
		assertEquals(5, count(console, "/ooo "));
		String bob = run("bob /oneonone nothing");
		assertEquals(2, count(bob, "/ooo "));
		assertTrue(bob.contains("/ooo help") && bob.contains("/ooo leave"));
	}

	@Test
	void createTellsHowToFinish() throws Exception {
		String out = start(null, "join alice op", "alice /ooo create Pit");
		assertTrue(out.contains("Arena, pit created!") && out.contains("Use /ooo set pit [spawn1,spawn2,lobby]"));
	}

	@Test
	void setWritesLocationsThenLoadsAndReloadsTheArena() throws Exception {
		// The saved numbers drop their fractions toward zero: 10.7 becomes 10, -3.2 becomes -3,
		// and yaw 91.5 becomes 91, as the file check below expects.
		start(null, "join alice op", "join bob", "tp alice 10.7 64 -3.2 91.5 0", "alice /ooo set Duel spawn1", "tp alice -10 64 0");
		String out = run("alice /ooo set Duel spawn2");
		// After spawn2 is set, the reply lists only lobby as still missing.
		assertTrue(out.contains("spawn2 for duel has been set!") && out.contains("lobby") && !out.contains("spawn1"));
		assertTrue(run("alice /ooo set Duel lobby").contains("None! Rebooting/loading Arena!"));
		assertTrue(ArenaManager.isValidArena("duel"));
		assertTrue(new String(Files.readAllBytes(config().toPath()), "UTF-8").contains("spawn1: world , 10 , 64 , -3 , 91 , 0"));
		// bob joins, and alice moves the lobby to 0 80 0. That edit kicks bob back to his login
		// spot, 0 64 0. His next join sends him to the new lobby.
		out = run("bob /ooo join duel", "tp alice 0 80 0", "alice /ooo set Duel lobby", "look bob", "bob /ooo join duel", "look bob");
		assertTrue(out.contains("[bob] " + TAG + "Arena has been edited! Kicking players!"));
		assertTrue(out.contains("bob: world 0 64 0") && out.contains("bob: world 0 80 0"));
	}

	@Test
	void joinSavesStateAndEquips() throws Exception {
		String out = duel("alice /ooo join Duel", "bob /ooo join duel", "look bob");
		assertTrue(out.contains("[alice] " + TAG + "bob has joined the arena!"));
		// In the lobby, bob has full health and food and wears the arena kit instead of his own
		// items.
		assertTrue(out.contains("bob: world 0 70 0, health 20.0, food 20, SURVIVAL, inventory [IRON_SWORD], armour [IRON_CHESTPLATE]"));
	}

	@Test
	void leaveGivesThingsBack() throws Exception {
		// Leaving a second time must not disturb the restored state, so both looks show it.
		String out = duel("alice /ooo join duel", "bob /ooo join duel", "wait 5", "alice /ooo leave", "look alice", "alice /ooo leave", "look alice");
		assertEquals(2, count(out, "alice: world 5 64 5, health 15.0, food 7, SURVIVAL, " + SAVED));
	}

	@Test
	void countdownSendsPlayersToTheirSpawns() throws Exception {
		// wait 5 is 100 ticks, enough for the countdown from 4 to 0 and the move to the spawns.
		String out = duel("alice /ooo join duel", "bob /ooo join duel", "wait 5", "look alice", "look bob");
		for (int i = 4; i >= 0; i--) {
			assertTrue(out.contains("[bob] " + TAG + "Arena starting in " + i + " seconds!"));
		}
		// Effects print as type and amplifier.
		assertTrue(out.contains("alice: world 10 64 0, health 20.0, food 20, SURVIVAL, inventory [IRON_SWORD], armour [IRON_CHESTPLATE], effects [SATURATION 2, REGENERATION 0]"));
		assertTrue(out.contains("bob: world -10 64 0"));
	}

	@Test
	void playerLeavingDuringCountdownRestartsIt() throws Exception {
		String out = duel("alice /ooo join duel", "bob /ooo join duel", "wait 2", "bob /ooo leave", "wait 1");
		assertTrue(out.contains("[alice] " + TAG + "A player left the game!"));
		out = run("bob /ooo join duel", "wait 1");
		// After the rejoin, the countdown starts again at 4 rather than going on from where it
		// stopped.
		assertTrue(out.contains("Arena starting in 4 seconds!") && !out.contains("starting in 2"));
	}

	@Test
	void lethalHitEndsTheDuel() throws Exception {
		// A hit of 3 leaves bob at 20 - 3 = 17. The 30 would be lethal, so it is cancelled and the
		// duel ends instead.
		String out = duel("alice /ooo join duel", "bob /ooo join duel", "wait 5", "hit bob 3", "hit bob 30", "look alice", "look bob");
		assertTrue(out.contains("bob health 17.0") && out.contains("damage to bob cancelled"));
		assertTrue(out.contains("bob has been defeated!") && out.contains("alice is victorious!"));
		assertTrue(out.contains("alice: world 5 64 5, health 15.0, food 7, SURVIVAL, " + SAVED));
		assertTrue(out.contains("bob: world 5 64 5, health 15.0, food 7, SURVIVAL, " + SAVED));
		assertTrue(run("bob /ooo join duel").contains("bob has joined the arena!"));
	}

	@Test
	void damageIsCancelledOnlyInTheLobby() throws Exception {
		String out = duel("alice /ooo join duel", "hit alice 3", "hit bob 3");
		// alice in the lobby is protected. bob is in no arena, so he drops from 15 to 12.
		assertTrue(out.contains("damage to alice cancelled") && out.contains("bob health 12.0"));
	}

	@Test
	void quitGivesThingsBackAndEndsTheDuel() throws Exception {
		duel("alice /ooo join duel", "bob /ooo join duel", "wait 5");
		// Kept before the quit, because the server drops bob from its list and player("bob") would
		// then throw.
		Player bob = server.player("bob");
		String out = run("quit bob", "wait 1", "look alice");
		assertEquals(Material.CHEST, bob.getInventory().getContents()[0].getType());
		assertEquals(7, bob.getFoodLevel());
		assertTrue(out.contains("[alice] " + TAG + "A player left the game!"));
		assertTrue(out.contains("alice: world 5 64 5, health 15.0, food 7, SURVIVAL, " + SAVED));
	}

	@Test
	void signsOnChestsBecomeJoinSigns() throws Exception {
		// Only the first sign becomes a join sign. The lower-case header with the unknown arena
		// "nowhere" gets error lines. The sign at 1 64 5 has no chest next to it, and the "Shop"
		// sign lacks the header, so both stay as typed.
		String out = duel("block 0 64 0 CHEST", "block 0 64 2 TRAPPED_CHEST",
				"sign alice 1 64 0 WEST [OneOnOne]|duel", "sign alice 0 64 3 NORTH [oneonone]|nowhere",
				"sign alice 1 64 5 WEST [OneOnOne]|duel", "sign alice 0 64 1 NORTH Shop|duel");
		assertTrue(out.contains("[alice] \u00a7aSign created!"));
		assertTrue(out.contains("sign: \u00a7b[\u00a7eOneOnOne\u00a7b] | \u00a7eduel |  | "));
		assertTrue(out.contains("sign: \u00a7cNo such  | \u00a7carena, | \u00a7cnowhere | "));
		assertTrue(out.contains("sign: [OneOnOne] | duel |  | ") && out.contains("sign: Shop | duel |  | "));
	}

	@Test
	void rightClickOnJoinSignJoins() throws Exception {
		String out = duel("block 0 64 0 CHEST", "sign alice 1 64 0 WEST [OneOnOne]|Duel", "sign alice 1 65 0 WEST Shop|duel",
				"click alice 1 64 0 left", "click alice 1 65 0", "click bob 1 64 0", "click bob 1 64 0");
		assertTrue(out.contains("[bob] " + TAG + "bob has joined the arena!") && !out.contains("alice has joined"));
		assertEquals(1, count(out, "bob has joined the arena!"));
		assertTrue(run("bob /ooo leave", "look bob").contains("bob: world 5 64 5, health 15.0, food 7, SURVIVAL, " + SAVED));
	}

	@Test
	void stopHaltsFights() throws Exception {
		// Stopping while alice waits in the lobby must still give her things back.
		String out = duel("alice /ooo join duel", "stop", "look alice");
		assertTrue(out.contains("[alice] " + TAG + "Server is stopping! Halting fight!"));
		assertTrue(out.contains("alice: world 5 64 5, health 15.0, food 7, SURVIVAL, " + SAVED));
	}

	@Test
	void arenasSaveLoadAndDelete() throws Exception {
		start(DUEL);
		Location here = new Location(Bukkit.getWorld("world"), 1, 2, 3, 0, 0);
		// saveToConfig writes pit, and the next start(null) reads it back from the same file.
		new Arena("pit", here, here, new Location(Bukkit.getWorld("world"), 4, 5, 6, 0, 0)).saveToConfig();
		start(null);
		assertEquals(4.0, ArenaManager.getArenaByName("pit").getSpawn2().getX());
		Arena.deleteArena("pit");
		assertNull(ArenaManager.getArenaByName("pit"));
		assertFalse(new String(Files.readAllBytes(config().toPath()), "UTF-8").contains("pit"));
		assertNotNull(Arena.loadFromConfig("duel"));
	}

	@Test
	void locationsConvertAndIncompleteArenasAreRefused() throws Exception {
		// half has no spawn2, so loading reports it and refuses it.
		String out = start("arenas:\n  half:\n    spawn1: world , 1 , 2 , 3 , 0 , 0\n    lobby: world , 1 , 2 , 3 , 0 , 0\n");
		assertTrue(out.contains("[SEVERE] [OneOnOne]: Arena, half is corrupted/incomplete!"));
		assertNull(Arena.loadFromConfig("half"));
		assertEquals("world , -3 , 64 , 12 , 91 , 0", Arena.locationToString(new Location(Bukkit.getWorld("world"), -3.7, 64, 12.9, 91.5f, 0)));
		Location back = Arena.stringToLocation("world , -3 , 64 , 12 , 91 , 0");
		assertEquals(-3.0, back.getX());
		assertEquals(91f, back.getYaw());
		// A string with only four fields gives no location.
		assertNull(Arena.stringToLocation("world , 1 , 2 , 3"));
	}

	@Test
	void joinErrors() throws Exception {
		assertTrue(duel("/ooo join duel").contains("[console] \u00a7cOnly players can execute this command!"));
		assertTrue(run("alice /ooo join").contains("Usage: /ooo join [arena]"));
		String out = run("alice /ooo join nowhere");
		assertTrue(out.contains("That arena doesn't exist!") && out.contains("- \u00a7eduel"));
		assertTrue(run("alice /ooo join duel", "alice /ooo join duel").contains("You're already in a game!"));
		// carol logs in, and bob's join fills the arena's two places.
		run("join carol", "bob /ooo join duel");
		assertTrue(run("carol /ooo join duel").contains("[carol] \u00a7cArena full!"));
		// Once the countdown has run, bob leaving does not reopen the arena.
		assertTrue(run("wait 5", "bob /ooo leave", "carol /ooo join duel").contains("[carol] \u00a7cArena is in game!"));
	}

	@Test
	void setAndCreateErrors() throws Exception {
		String out = start(null, "join alice op", "alice /ooo set duel", "alice /ooo set duel door");
		// The two malformed set commands print 6 usage lines in all, and nothing is set.
		assertEquals(6, count(out, "Usage: /ooo set [arena]"));
		assertFalse(out.contains("has been set"));
		// The console is refused by set and by create with different messages, each a single line.
		assertEquals("[console] \u00a7cThis command can only be used by players!\n", run("/ooo set duel lobby"));
		assertEquals("[console] \u00a7cOnly players can execute this command!\n", run("/ooo create pit"));
		assertTrue(run("alice /ooo create two words").contains("Usage: /ooo create [arena name]"));
	}
}
