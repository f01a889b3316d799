// Stand-in for the Bukkit API: only the members this plug-in calls.
// Values are read with SnakeYAML; a key missing from the file comes from the defaults.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	/** Reads a YAML document's top-level keys; an empty document has none. */
	public static Map<String, Object> read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			Map<String, Object> map = new Yaml().load(stream);
			return map == null ? Collections.<String, Object>emptyMap() : map;
		}
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		return (String) get(path);
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		return (List<String>) get(path);
	}

	public boolean getBoolean(String path) {
		return (Boolean) get(path);
	}

	public long getLong(String path) {
		return ((Number) get(path)).longValue();
	}
}
