// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

public enum Material {
	AIR, CHEST, TRAPPED_CHEST, WALL_SIGN, IRON_SWORD, IRON_CHESTPLATE
}
