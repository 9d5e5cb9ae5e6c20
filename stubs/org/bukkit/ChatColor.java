// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), YELLOW('e'), RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("\u00a7.", "");
	}
}
