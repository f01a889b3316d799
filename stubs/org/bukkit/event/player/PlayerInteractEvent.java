// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerInteractEvent extends Event {
	private final Player player;
	private final Block clicked;

	public PlayerInteractEvent(Player player, Block clicked) {
		this.player = player;
		this.clicked = clicked;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean hasBlock() {
		return clicked != null;
	}

	public Block getClickedBlock() {
		return clicked;
	}
}
