/*
 * Prints a header, then one line per registered subcommand whose hasPerms accepts the sender,
 * giving its key and description from the command manager's map.
 */
package me.calravel.oneonone.cmd;

import java.util.HashMap;

import me.calravel.oneonone.OneOnOne;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CommandHelp extends OOOCommand {

	public void execute(CommandSender sender, String[] args) {
		HashMap<String, OOOCommand> cmds = OneOnOne.getInstance().cmdManager.commands;
		sender.sendMessage(ChatColor.AQUA + "====[" + ChatColor.YELLOW
				+ "OneOnOne" + ChatColor.AQUA + "]====");
		// HashMap iteration order is unspecified, so the help lines may come in any order.
		for (String cmd : cmds.keySet()) {
			if (cmds.get(cmd).hasPerms(sender))
				sender.sendMessage(ChatColor.AQUA + "/ooo " + cmd
						+ ChatColor.YELLOW + " " + cmds.get(cmd)
								.getDescription());
		}
	}

	public boolean hasPerms(CommandSender sender) {
		// Always true, so anyone can see help.
		return true;
	}

	public String getDescription() {
		return "Displays help";
	}

}
