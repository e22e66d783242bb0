// Stand-in for the Bukkit server API, written from DorviVel's calls (Bukkit is served by no registry here).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Values under dotted paths, kept as nested YAML. A missing key reads its default, else null, 0 or false;
 * with copyDefaults the defaults are saved too.
 */
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public void set(String path, Object value) {
		put(values, path, value);
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> root, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(root.get(keys[i]) instanceof Map)) root.put(keys[i], new LinkedHashMap<String, Object>());
			root = (Map<String, Object>) root.get(keys[i]);
		}
		root.put(keys[keys.length - 1], value);
	}

	private static Object find(Map<?, ?> root, String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	/** Copies what the target lacks, section by section; locations take their config form. */
	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			// Bukkit saves a Location with its type tag plus yaw and pitch; this stub writes only
			// world, x, y and z as a plain section.
			Object value = entry.getValue() instanceof Location ? ((Location) entry.getValue()).serialize() : entry.getValue();
			Object have = into.get(entry.getKey());
			if (value instanceof Map) {
				if (!(have instanceof Map)) into.put(entry.getKey(), have = new LinkedHashMap<String, Object>());
				copy((Map<String, Object>) value, (Map<String, Object>) have);
			} else if (!into.containsKey(entry.getKey())) {
				into.put(entry.getKey(), value);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException {
		// A missing file is skipped here, leaving the config empty, while Bukkit's
		// FileConfiguration.load(File) throws FileNotFoundException.
		if (!file.exists()) return;
		try (InputStream in = new FileInputStream(file)) {
			Map<String, Object> loaded = new Yaml().load(in);
			if (loaded != null) values.putAll(loaded);
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<String, Object>();
		copy(values, saved);
		if (options.copyDefaults) copy(defaults, saved);
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(saved, out);
		}
	}
}
