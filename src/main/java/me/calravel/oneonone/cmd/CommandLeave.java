/*
 * Sends a player sender to ArenaManager.leaveArena, which handles whatever leaving involves, and
 * tells console senders the command is players-only.
 */
package me.calravel.oneonone.cmd;

import me.calravel.oneonone.arena.ArenaManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandLeave extends OOOCommand{

	public void execute(CommandSender sender, String[] args) {
		if(sender instanceof Player){
			ArenaManager.leaveArena((Player)sender);
		}
		else sender.sendMessage(ChatColor.RED + "Only players can use this command!");
	}

	/**
	 * No permission check, so any sender may use leave.
	 */
	public boolean hasPerms(CommandSender sender) {
		return true;
	}

	public String getDescription() {
		return "Use to leave an arena";
	}

}
