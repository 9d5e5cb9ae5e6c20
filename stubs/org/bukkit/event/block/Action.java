// Stand-in for the Bukkit server API (not the real one): only what OneOnOne and the stand-in server call.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, LEFT_CLICK_BLOCK
}
