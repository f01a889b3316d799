// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit;

import org.bukkit.block.BlockState;

public interface Chunk {
	BlockState[] getTileEntities();
}
