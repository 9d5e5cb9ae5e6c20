// Stand-in for the Bukkit server (not the real host): loads the plug-in from plugin.yml and turns console lines into commands, events and clock ticks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads lines (see README) and does the host's part for each. Players log in to world "world" at
 * 0 64 0; the plug-in's data folder is plugins/NAME/ under the server's folder.
 */
public class StandInServer {

	final LinkedHashMap<UUID, Player> players = new LinkedHashMap<UUID, Player>();
	final HashMap<String, World> worlds = new HashMap<String, World>();
	final Logger logger = Logger.getAnonymousLogger();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final File folder;
	private final PrintStream out;
	private final World world = new World("world");
	private Map<String, Object> commands;
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[console] " + message);
		}

		// Gives every permission; in Bukkit the console still lacks permissions whose default is
		// false.
		public boolean hasPermission(String name) {
			return true;
		}
	};

	public StandInServer(File folder, final PrintStream out) {
		this.folder = folder;
		this.out = out;
		worlds.put(world.getName(), world);
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), new PrintStream(System.out, true, "UTF-8"));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.line(line)) {
					return;
				}
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
		server.line("stop");
	}

	/**
	 * Creates the plug-in named by plugin.yml's main and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void start() throws ReflectiveOperationException {
		Bukkit.server = this;
		ClassLoader loader = StandInServer.class.getClassLoader();
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		plugin.onEnable();
	}

	/**
	 * Does one console line; false once the server has stopped.
	 */
	public boolean line(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+", 7);
		if (words[0].startsWith("/")) {
			command(console, words, 0);
		} else if (words.length > 1 && words[1].startsWith("/")) {
			command(player(words[0]), words, 1);
		} else if (words[0].equals("join")) {
			UUID id = UUID.nameUUIDFromBytes(words[1].getBytes(StandardCharsets.UTF_8));
			players.put(id, new Player(words[1], id, new Location(world, 0, 64, 0, 0, 0), words.length > 2 && words[2].equals("op"), out));
			out.println(words[1] + " joined the game");
		} else if (words[0].equals("tp")) {
			float yaw = words.length > 6 ? Float.parseFloat(words[5]) : 0;
			float pitch = words.length > 6 ? Float.parseFloat(words[6]) : 0;
			player(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, pitch));
		} else if (words[0].equals("block")) {
			block(words, 1).setType(Material.valueOf(words[4]), new BlockState(new MaterialData()));
		} else if (words[0].equals("sign")) {
			Block block = block(words, 2);
			Sign sign = new Sign(new org.bukkit.material.Sign(BlockFace.valueOf(words[5])));
			block.setType(Material.WALL_SIGN, sign);
			String[] lines = {"", "", "", ""};
			String[] typed = words.length > 6 ? words[6].split("\\|") : new String[0];
			System.arraycopy(typed, 0, lines, 0, Math.min(typed.length, 4));
			SignChangeEvent event = new SignChangeEvent(block, player(words[1]), lines);
			pluginManager.callEvent(event);
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, event.getLine(i));
			}
			out.println("sign: " + String.join(" | ", lines));
		} else if (words[0].equals("click")) {
			Action action = words.length > 5 && words[5].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
			pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), action, block(words, 2)));
		} else if (words[0].equals("hit")) {
			Player p = player(words[1]);
			EntityDamageEvent event = new EntityDamageEvent(p, Double.parseDouble(words[2]));
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				out.println("damage to " + p.getName() + " cancelled");
			} else {
				// Health stops at 0 and no death follows, whereas in Bukkit a player at 0 health
				// dies.
				p.setHealth(Math.max(0, p.getHealth() - event.getFinalDamage()));
				out.println(p.getName() + " health " + p.getHealth());
			}
		} else if (words[0].equals("wait")) {
			for (int i = 0; i < 20 * Integer.parseInt(words[1]); i++) {
				scheduler.tick();
			}
		} else if (words[0].equals("look")) {
			look(player(words[1]));
		} else if (words[0].equals("quit")) {
			Player p = player(words[1]);
			pluginManager.callEvent(new PlayerQuitEvent(p));
			players.remove(p.getUniqueId());
			out.println(p.getName() + " left the game");
		} else if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (!words[0].isEmpty()) {
			out.println("Unknown line: " + line);
		}
		return true;
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		String[] args = String.join(" ", Arrays.copyOfRange(words, at + 1, words.length)).trim().split("\\s+");
		if (args[0].isEmpty()) {
			args = new String[0];
		}
		// Only command names from plugin.yml are matched; Bukkit would also accept their aliases.
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(label)) {
				plugin.onCommand(sender, new Command(name), label, args);
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	public Player player(String name) {
		for (Player p : players.values()) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		throw new IllegalArgumentException("No player online: " + name);
	}

	private Block block(String[] words, int at) {
		return world.getBlockAt(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]));
	}

	private void look(Player p) {
		Location l = p.getLocation();
		ArrayList<String> effects = new ArrayList<String>();
		for (PotionEffect effect : p.getActivePotionEffects()) {
			effects.add(effect.getType() + " " + effect.getAmplifier());
		}
		out.println(p.getName() + ": " + l.getWorld().getName() + " " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ()
				+ ", health " + p.getHealth() + ", food " + p.getFoodLevel() + ", " + p.getGameMode()
				+ ", inventory " + names(p.getInventory().getContents()) + ", armour " + names(p.getInventory().getArmorContents()) + ", effects " + effects);
	}

	private static ArrayList<String> names(ItemStack[] items) {
		ArrayList<String> names = new ArrayList<String>();
		for (ItemStack item : items) {
			if (item != null) {
				names.add(item.getType().name());
			}
		}
		return names;
	}
}
