package me.calravel.oneonone.cmd;

import org.bukkit.command.CommandSender;

/**
 * This is the base for each /ooo subcommand. Help lists one only when hasPerms returns true.
 */
public abstract class OOOCommand {
	/**
	 * Command abstract.<br>
	 * Use to loosely implement commands.
	 */
	public abstract void execute(CommandSender sender, String[] args);

	public abstract boolean hasPerms(CommandSender sender);
	
	public abstract String getDescription();
}
