/*
 * Plugin entry point: on enable it stores the instance, builds the command router and the arena
 * manager, and registers both listeners. On disable it stops each loaded arena so players get
 * their saved state back.
 */
package me.calravel.oneonone;

import me.calravel.oneonone.arena.Arena;
import me.calravel.oneonone.arena.ArenaManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class OneOnOne extends JavaPlugin {
	
	public static OneOnOne instance;
	public static CmdManager cmdManager;
	public static ArenaManager arenaManager;
	
	public void onEnable() {
		getConfig().options().copyDefaults(false);
		saveConfig();
		
		// This must be set before the ArenaManager is built, since loading arenas reads the config
		// through getInstance().
		instance = this;
		
		cmdManager = new CmdManager(this);
		
		arenaManager = new ArenaManager(this);
		
		Bukkit.getPluginManager().registerEvents(new MainListener(this), this);
		
		Bukkit.getPluginManager().registerEvents(new SignListener(this), this);
		
		
	}
	
	public void onDisable() {
		//Disable all arenas.
		for(Arena a : ArenaManager.activearenas) {
			a.broadcast("Server is stopping! Halting fight!");
			a.stop();
		}
	}
	
	public static OneOnOne getInstance() {
		return instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("ooo") || cmd.getName().equalsIgnoreCase("oneonone")) {
			cmdManager.manageCommand(sender, cmd, label, args);
		}
		// Returning true for every command keeps Bukkit from printing the usage message.
		return true;
	}
	
}
