// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

public class BlockExplodeEvent extends BlockEvent {
	private final List<Block> blocks;

	public BlockExplodeEvent(Block what, List<Block> blocks) {
		super(what);
		this.blocks = blocks;
	}

	public List<Block> blockList() {
		return blocks;
	}
}
