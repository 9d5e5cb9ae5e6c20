// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

import java.util.HashMap;

import org.bukkit.block.Block;

/**
 * A world's blocks by position; a block never placed is AIR.
 */
public class World {

	private final String name;
	private final HashMap<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
		}
		return blocks.get(key);
	}
}
