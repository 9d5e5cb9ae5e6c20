// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.potion;

public enum PotionEffectType {
	SATURATION, REGENERATION
}
