// Stand-in for the Bukkit server API (not the real one): only what OneOnOne and the stand-in server call.
package org.bukkit.entity;

public interface Entity {
}
