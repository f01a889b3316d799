// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collections;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server that loads the plug-in, before onEnable. */
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public Server getServer() {
		return server;
	}

	private InputStream defaultConfig() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}

	/** The data folder's config.yml, with the jar's config.yml for keys it lacks. */
	public FileConfiguration getConfig() {
		try {
			if (config == null)
				config = new FileConfiguration(configFile.exists()
						? FileConfiguration.read(Files.newInputStream(configFile.toPath()))
						: Collections.<String, Object>emptyMap(), FileConfiguration.read(defaultConfig()));
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		try (InputStream in = defaultConfig()) {
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}
}
