// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Location;

public interface Inventory {
	Location getLocation();
}
