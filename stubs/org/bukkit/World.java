// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	Chunk[] getLoadedChunks();

	Block getBlockAt(int x, int y, int z);
}
