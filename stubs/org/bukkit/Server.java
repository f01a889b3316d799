// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	/** The online player of exactly that name, any case, or null. */
	Player getPlayerExact(String name);

	/** The known player of that name, or one who has never played. */
	OfflinePlayer getOfflinePlayer(String name);

	PluginManager getPluginManager();
}
