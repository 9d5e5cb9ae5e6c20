/*
 * Records spawn1, spawn2 or lobby for an arena at the player's current location. Each location is
 * written straight into the plugin config and saved. The command then reports which of the three
 * keys are still unset. Once all three exist and one was just written, any active arena of that
 * name is stopped and deactivated, and the arena is then reloaded from config.
 */
package me.calravel.oneonone.cmd;

import me.calravel.oneonone.OneOnOne;
import me.calravel.oneonone.arena.Arena;
import me.calravel.oneonone.arena.ArenaManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandSet extends OOOCommand {

	public void execute(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED
					+ "This command can only be used by players!");
			return;
		}
		// Expects exactly set, the arena name and the location name.
		if (args.length != 3) {
			sender.sendMessage(ChatColor.RED
					+ "Usage: /ooo set [arena] spawn1  (Sets spawn1 of specified arena at your location)");
			sender.sendMessage(ChatColor.RED
					+ "Usage: /ooo set [arena] spawn2  (Sets spawn2 of specified arena at your location)");
			sender.sendMessage(ChatColor.RED
					+ "Usage: /ooo set [arena] lobby  (Sets lobby of specified arena at your location)");
			return;
		}
		Player p = (Player) sender;
		boolean edited = false;
		// The location name is checked ignoring case. An unknown name prints the usage lines and
		// saves nothing, but the method still goes on to the remaining-locations report.
		if (!args[2].equalsIgnoreCase("spawn1")
				&& !args[2].equalsIgnoreCase("spawn2")
				&& !args[2].equalsIgnoreCase("lobby")) {
			sender.sendMessage(ChatColor.RED
					+ "Usage: /ooo set [arena] spawn1  (Sets spawn1 of specified arena at your location)");
			sender.sendMessage(ChatColor.RED
					+ "Usage: /ooo set [arena] spawn2  (Sets spawn2 of specified arena at your location)");
			sender.sendMessage(ChatColor.RED
					+ "Usage: /ooo set [arena] lobby  (Sets lobby of specified arena at your location)");
		} else {
			// Both parts are lowercased for the key, so "/ooo set Duel SPAWN1" writes
			// arenas.duel.spawn1. The stored value is the string Arena.locationToString builds
			// from the player's location.
			OneOnOne
					.getInstance()
					.getConfig()
					.set("arenas." + args[1].toLowerCase() + "."
							+ args[2].toLowerCase(),
							Arena.locationToString(p.getLocation()));
			// Saves at once, so the value persists even if the arena stays incomplete.
			OneOnOne.getInstance().saveConfig();
			edited = true;
			sender.sendMessage(ChatColor.AQUA + "[" + ChatColor.YELLOW
					+ "OneOnOne" + ChatColor.AQUA + "] " + ChatColor.YELLOW
					+ args[2].toLowerCase() + " for " + args[1].toLowerCase()
					+ " has been set!");
		}
		// Check to see if incomplete. If done, load arena into memory.
		sender.sendMessage(ChatColor.AQUA + "[" + ChatColor.YELLOW + "OneOnOne"
				+ ChatColor.AQUA + "] " + ChatColor.YELLOW
				+ "Remaining locations needed:");
		// Each missing key is named to the player. If none is missing, only the header appears
		// before the reload message.
		boolean incomplete = false;
		if (!OneOnOne.getInstance().getConfig()
				.isSet("arenas." + args[1].toLowerCase() + ".spawn1")) {
			incomplete = true;
			p.sendMessage(ChatColor.AQUA + "spawn1");
		}
		if (!OneOnOne.getInstance().getConfig()
				.isSet("arenas." + args[1].toLowerCase() + ".lobby")) {
			incomplete = true;
			p.sendMessage(ChatColor.AQUA + "lobby");
		}
		if (!OneOnOne.getInstance().getConfig()
				.isSet("arenas." + args[1].toLowerCase() + ".spawn2")) {
			incomplete = true;
			p.sendMessage(ChatColor.AQUA + "spawn2");
		}
		// Once all three are set and a location was just written, an arena already running under this
		// name is told, stopped and deactivated before it is reloaded from config, so edited locations
		// take effect.
		if (!incomplete && edited) {
			p.sendMessage(ChatColor.GREEN
					+ "None! Rebooting/loading Arena!");
			// Looked up by the lowercased name, the same form used for the config keys.
			Arena a = ArenaManager.getArenaByName(args[1].toLowerCase());
			if (a != null) {
				a.broadcast("Arena has been edited! Kicking players!");
				a.stop();
				ArenaManager.deactivateArena(args[1].toLowerCase());
				Arena.loadFromConfig(args[1].toLowerCase());
			} else {
				// No active arena has this name yet, so the arena is simply loaded for the first
				// time.
				Arena.loadFromConfig(args[1].toLowerCase());
			}
		}
	}

	/**
	 * Uses the same oneonone.create permission as the create subcommand.
	 */
	public boolean hasPerms(CommandSender sender) {
		if (sender.hasPermission("oneonone.create")) {
			return true;
		}
		return false;
	}

	public String getDescription() {
		return "Sets arena locations. Can set spawn1, spawn2 and lobby";
	}

}
