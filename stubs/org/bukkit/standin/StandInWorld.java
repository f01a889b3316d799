// Stand-in for the server that runs the plug-in (not a server): one world of blocks
// by coordinates, in chunks of 16 x 16 columns.
package org.bukkit.standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class StandInWorld implements World {
	private final Map<List<Integer>, StandInBlock> blocks = new HashMap<>();

	/** The block there; one never set is AIR. */
	@Override
	public StandInBlock getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new StandInBlock(this, x, y, z));
	}

	/** The chunk of 16 x 16 columns numbered chunkX, chunkZ: its tile entities are its blocks' states. */
	public Chunk getChunkAt(int chunkX, int chunkZ) {
		return () -> blocks.values().stream()
				.filter(b -> b.getType() != Material.AIR && b.x >> 4 == chunkX && b.z >> 4 == chunkZ)
				.map(Block::getState).toArray(BlockState[]::new);
	}

	/** The chunks that hold any block. */
	@Override
	public Chunk[] getLoadedChunks() {
		return blocks.values().stream().filter(b -> b.getType() != Material.AIR)
				.map(b -> Arrays.asList(b.x >> 4, b.z >> 4)).distinct()
				.map(c -> getChunkAt(c.get(0), c.get(1))).toArray(Chunk[]::new);
	}
}
