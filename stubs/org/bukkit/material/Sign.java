// Stand-in for the Bukkit server API (not the real one): only what OneOnOne and the stand-in server call.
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
