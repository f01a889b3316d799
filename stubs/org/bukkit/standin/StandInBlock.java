// Stand-in for the server that runs the plug-in (not a server): a block of the world;
// as a WALL_SIGN it is its own Sign state, whose lines stay with the block.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.inventory.Inventory;

public class StandInBlock implements Block, Sign {
	final int x, y, z;
	String[] lines = { "", "", "", "" };
	private final StandInWorld world;
	private Material type = Material.AIR;

	StandInBlock(StandInWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public Block getRelative(int modX, int modY, int modZ) {
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}

	@Override
	public Material getType() {
		return type;
	}

	/** A block that stops being a sign loses its text. */
	@Override
	public void setType(Material type) {
		this.type = type;
		if (type != Material.WALL_SIGN)
			lines = new String[] { "", "", "", "" };
	}

	@Override
	public BlockState getState() {
		return type == Material.WALL_SIGN ? this : (BlockState) () -> this;
	}

	@Override
	public Block getBlock() {
		return this;
	}

	@Override
	public String getLine(int index) {
		return lines[index];
	}

	@Override
	public String[] getLines() {
		return lines.clone();
	}

	/** The inventory of a container block, for item moves. */
	public Inventory getInventory() {
		return () -> new Location(world, x, y, z);
	}
}
