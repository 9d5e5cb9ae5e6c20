// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private BlockState state = new BlockState(new MaterialData());

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public BlockState getState() {
		return state;
	}

	/**
	 * Also stores the given state; Bukkit's setType takes no state.
	 */
	public void setType(Material type, BlockState state) {
		this.type = type;
		this.state = state;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.x, y + face.y, z + face.z);
	}
}
