// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A configuration read from and written to YAML text with SnakeYAML.
 */
public class FileConfiguration extends ConfigurationSection {

	public FileConfiguration(String yaml) {
		super(new LinkedHashMap<String, Object>());
		Map<String, Object> loaded = new Yaml().load(yaml);
		if (loaded != null) {
			map.putAll(loaded);
		}
	}

	public FileConfigurationOptions options() {
		return new FileConfigurationOptions();
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(map);
	}
}
