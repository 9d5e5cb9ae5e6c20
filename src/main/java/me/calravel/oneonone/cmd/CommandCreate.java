/*
 * Handles the create subcommand for players only, and only when exactly two arguments are given.
 * Its one effect is a message that names the arena in lowercase and points the player to the set
 * subcommand. It writes no config and builds no arena, so any later setup depends on set storing
 * all three locations.
 */
package me.calravel.oneonone.cmd;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandCreate extends OOOCommand {

	public void execute(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED
					+ "Only players can execute this command!");
			return;
		}
		// args[0] holds the subcommand word, so the arena name is args[1] and any extra word is
		// rejected.
		if (args.length != 2) {
			sender.sendMessage(ChatColor.RED
					+ "[OneOnOne] Usage: /ooo create [arena name]");
			return;
		}
		sender.sendMessage(ChatColor.AQUA
				+ "["
				+ ChatColor.YELLOW
				+ "OneOnOne"
				+ ChatColor.AQUA
				+ "] "
				+ ChatColor.YELLOW
				+ "Arena, "
				+ args[1].toLowerCase()
				+ " created! "
				+ ChatColor.AQUA
				+ "Use /ooo set "
				+ args[1].toLowerCase()
				+ " [spawn1,spawn2,lobby] "
				+ ChatColor.YELLOW
				+ "to finish setup. Arena will be available for use once all three locations are set.");
	}

	/**
	 * Shares the oneonone.create permission with the set subcommand.
	 */
	public boolean hasPerms(CommandSender sender) {
		if (sender.hasPermission("oneonone.create")) {
			return true;
		}
		return false;
	}

	public String getDescription() {
		return "Starts arena creation";
	}
}
