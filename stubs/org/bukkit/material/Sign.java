// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {

	private final BlockFace attachedFace;

	public Sign(BlockFace attachedFace) {
		this.attachedFace = attachedFace;
	}

	public BlockFace getAttachedFace() {
		return attachedFace;
	}
}
