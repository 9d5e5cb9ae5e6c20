// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Serves everything from the one running StandInServer.
 */
public final class Bukkit {

	static StandInServer server;

	public static Player getPlayer(UUID id) {
		return server.players.get(id);
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}

	public static Logger getLogger() {
		return server.logger;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}
}
