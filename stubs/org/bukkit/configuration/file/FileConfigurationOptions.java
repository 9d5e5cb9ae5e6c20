// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.configuration.file;

/**
 * The stand-in has no defaults to copy, so the setting changes nothing.
 */
public class FileConfigurationOptions {

	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
