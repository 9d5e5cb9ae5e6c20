// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.block;

/**
 * A placed sign: four lines, "" when blank.
 */
public class Sign extends BlockState {

	private final String[] lines = {"", "", "", ""};

	public Sign(org.bukkit.material.Sign data) {
		super(data);
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
