// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public interface Player extends OfflinePlayer {
	String getName();

	boolean hasPermission(String name);

	void sendMessage(String message);
}
