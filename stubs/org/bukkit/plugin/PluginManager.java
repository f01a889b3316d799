// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	/** Keeps the listener's @EventHandler methods. */
	void registerEvents(Listener listener, Plugin plugin);

	/** Hands the event to each kept method whose parameter is the event's class. */
	void callEvent(Event event);
}
