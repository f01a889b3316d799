// Stand-in for the server that runs the plug-in (not a server): players, one world of blocks,
// and the plug-in loaded from its plugin.yml, whose listeners get the events handed to callEvent.
package org.bukkit.standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {
	public final StandInWorld world = new StandInWorld();
	private final File pluginsFolder;
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final Map<Method, Listener> handlers = new HashMap<>();

	public StandInServer(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	/** Creates the class that plugin.yml names, gives it its data folder plugins/<name>, enables it. */
	public JavaPlugin load() throws Exception {
		Map<String, Object> description = FileConfiguration.read(
				getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	/** A player who joins now, holding these permissions. */
	public StandInPlayer join(String name, String... permissions) {
		StandInPlayer player = new StandInPlayer(name, permissions);
		player.online = true;
		player.lastPlayed = System.currentTimeMillis();
		players.put(name.toLowerCase(), player);
		return player;
	}

	@Override
	public Player getPlayerExact(String name) {
		StandInPlayer player = players.get(name.toLowerCase());
		return player != null && player.online ? player : null;
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		return players.getOrDefault(name.toLowerCase(), new StandInPlayer(name));
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.put(method, listener);
	}

	@Override
	public void callEvent(Event event) {
		handlers.forEach((method, listener) -> {
			if (method.getParameterTypes()[0] != event.getClass())
				return;
			try {
				method.invoke(listener, event);
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** Calls the event and hands it back, to read what the listeners did. */
	public <T extends Event> T call(T event) {
		callEvent(event);
		return event;
	}

	/** A player puts a block of that type there; a cancelled placement is taken back. */
	public BlockPlaceEvent place(Player player, Block block, Material type) {
		block.setType(type);
		BlockPlaceEvent event = call(new BlockPlaceEvent(block, player));
		if (event.isCancelled())
			block.setType(Material.AIR);
		return event;
	}

	/** A player writes these lines (the rest blank) on a sign; unless cancelled, the event's lines stay. */
	public SignChangeEvent write(Player player, Block sign, String... lines) {
		String[] all = { "", "", "", "" };
		System.arraycopy(lines, 0, all, 0, lines.length);
		SignChangeEvent event = call(new SignChangeEvent(sign, player, all));
		if (!event.isCancelled())
			((StandInBlock) sign).lines = event.getLines().clone();
		return event;
	}
}
