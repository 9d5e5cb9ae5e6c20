/*
 * Routes the plugin's subcommands. The constructor registers one handler per lowercase name, and
 * manageCommand matches the first argument against those names, ignoring case. It passes the full
 * argument array, name included, to the matched handler, and it falls back to the help handler
 * when there are no arguments or none match.
 */
package me.calravel.oneonone;

import java.util.HashMap;

import me.calravel.oneonone.cmd.CommandCreate;
import me.calravel.oneonone.cmd.CommandHelp;
import me.calravel.oneonone.cmd.CommandJoin;
import me.calravel.oneonone.cmd.CommandLeave;
import me.calravel.oneonone.cmd.CommandSet;
import me.calravel.oneonone.cmd.OOOCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CmdManager {

	private OneOnOne plugin;
	
	public HashMap<String, OOOCommand> commands = new HashMap<String, OOOCommand>();
	
	public CmdManager(OneOnOne plugin) {
		this.plugin = plugin;
		
		commands.put("help", new CommandHelp());
		commands.put("join", new CommandJoin());
		commands.put("leave", new CommandLeave());
		commands.put("create", new CommandCreate());
		commands.put("set", new CommandSet());

	}
	
	public void manageCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 0) {
			commands.get("help").execute(sender, args);
			return;
		}
		
		// The keys are scanned rather than looked up, so that "JOIN" still reaches the "join"
		// handler.
		for(String commandString : commands.keySet()) {
			if(commandString.equalsIgnoreCase(args[0])) {
				commands.get(commandString).execute(sender, args);
				return;
			}
		}
		
		commands.get("help").execute(sender, args);
	}
}
