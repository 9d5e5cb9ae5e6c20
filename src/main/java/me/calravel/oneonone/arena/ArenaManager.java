/*
 * Keeps the static list of loaded arenas and answers lookups against it by name or by player. The
 * constructor loads each arena under the config's arenas section and starts a once-per-second
 * task. The task counts down arenas with two waiting players, starts them at zero, and stops
 * started arenas that have dropped below two players.
 */
package me.calravel.oneonone.arena;

import java.util.ArrayList;

import me.calravel.oneonone.OneOnOne;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ArenaManager {

	public static ArrayList<Arena> activearenas = new ArrayList<Arena>();
	
	private OneOnOne plugin;
	
	public ArenaManager(OneOnOne plugin) {
		this.plugin = plugin;
		if(plugin.getConfig().isSet("arenas")) {
		//Load all arenas into manager.
			for(String arenaName : plugin.getConfig().getConfigurationSection("arenas").getKeys(false)) {
				Arena.loadFromConfig(arenaName);
			}
		}
		
		//Repeat this every 1 second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				for(Arena a : activearenas) {
					if(a.players.size() >= 2 && !a.isStarted) {
						a.ready--;
						a.broadcast("Arena starting in " + a.ready + " seconds!");
						if(a.ready == 0) {
							a.startArena();
						}
					}else {
						if(a.ready < 5 && a.players.size() < 2) {
							a.broadcast("A player left the game!");
						}
						// Resetting on every run also keeps a started arena's counter at 5, so
						// once a fight is under way the first leave message above is skipped.
						a.ready = 5;
						
						if(a.isStarted && a.players.size() < 2) {
							a.broadcast("A player left the game!");
							a.stop();
						}
					}
					
				}
			}
		}, 0L, 20L);
	}
	
	public static Arena getArenaByName(String name) {
		for(Arena a : activearenas) {
			// Names match exactly, including case.
			if(a.getName().equals(name)) {
				return a;
			}
		}
		return null;
	}
	
	public static boolean isInGame(Player p) {
		for(Arena a : activearenas) {
			if(a.players.contains(p.getUniqueId())) {
				return true;
			}
		}
		return false;
	}
	
	public static Arena getArena(Player p) {
		for(Arena a : activearenas) {
			if(a.players.contains(p.getUniqueId())) {
				return a;
			}
		}
		return null;
	}
	
	public static void leaveArena(Player p) {
		Arena a = getArena(p);
		if(a != null) {
			a.leaveArena(p);
		}
	}
	
	public static void deactivateArena(String name) {
		Arena arena = null;
		for(Arena a : activearenas) {
			if(a.getName().equals(name)) {
				arena = a;
			}
		}
		activearenas.remove(arena);
	}
	
	public static boolean isValidArena(String name) {
		for(Arena a : activearenas) {
			if(a.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}
	
}
