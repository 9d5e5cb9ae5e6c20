/*
 * Puts a player into a running arena by name. It refuses non-players, wrong argument counts and
 * players already in a game. Otherwise it scans ArenaManager.activearenas and calls joinArena on
 * every arena whose name matches. If none matches, it lists the active arena names instead.
 */
package me.calravel.oneonone.cmd;

import me.calravel.oneonone.arena.Arena;
import me.calravel.oneonone.arena.ArenaManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandJoin extends OOOCommand{

	public void execute(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED
					+ "Only players can execute this command!");
			return;
		}
		if(args.length != 2){
			sender.sendMessage(ChatColor.RED + "[OneOnOne] Usage: /ooo join [arena]");
			return;
		}
		Player p = (Player)sender;
		if(ArenaManager.isInGame(p)){
			sender.sendMessage(ChatColor.RED + "[OneOnOne] You're already in a game!");
			return;
		}
		boolean joined = false;
		// Names match ignoring case and only among active arenas, so an arena that is configured
		// but not loaded reports as nonexistent. The loop has no break.
		for(Arena a : ArenaManager.activearenas){
			if(a.getName().equalsIgnoreCase(args[1])) {
				a.joinArena(p);
				joined = true;
			}
		}
		// With no active arenas, the player sees only the error and the header line.
		if(!joined){
			p.sendMessage(ChatColor.RED + "[OneOnOne] That arena doesn't exist!");
			p.sendMessage(ChatColor.AQUA
					+ "["
					+ ChatColor.YELLOW
					+ "OneOnOne"
					+ ChatColor.AQUA
					+ "]"
					+ ChatColor.YELLOW+"Existing Arenas:");
			for(Arena a : ArenaManager.activearenas){
				p.sendMessage(ChatColor.AQUA + "- " + ChatColor.YELLOW + a.getName());
			}
		}
	}

	public boolean hasPerms(CommandSender sender) {
		if (sender.hasPermission("oneonone.join")) {
			return true;
		}
		return false;
	}

	public String getDescription() {
		return "Use to join an arena";
	}
}
