package io.github.l4443.privatechests.events;

import io.github.l4443.privatechests.Utils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlace implements Listener {
	
	Utils utils;

	public BlockPlace(Utils u) {
		this.utils = u;
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) { // Cancel the block placement event in the following cases:
		// - A sign is placed too close to a protected block unless accessible by the
		// player
		// - A chest is placed next to a protected chest of the same type unless
		// accessible by the player
		// - A hopper is placed below a protected block unless accessible by the player
		Block block = e.getBlock();
		Block rel;
		// ignore the check if player has permission to ignore protection
		if (e.getPlayer().hasPermission("privatechests.admin.ignore"))
			return;

		// A foreign sign beside a protected block is refused so a second sign cannot be attached.
		// A chest is refused next to a protected chest of the same type only, since only matching
		// chests join into a double chest.
		switch (block.getType()) {
		case WALL_SIGN:
			for (int i = 0; i < this.utils.dx.length; i++) {
				rel = block.getRelative(this.utils.dx[i], this.utils.dy[i], this.utils.dz[i]);
				if (this.utils.isProtectable(rel.getType()) && this.utils.isProtected(rel)
						&& !this.utils.isAccessible(rel, e.getPlayer().getName())) {
					e.getPlayer().sendMessage(ChatColor.RED + "That is too close to a protected block");
					e.setCancelled(true);
				}
			} 
			break;
		case CHEST:
			for (int i = 0; i < this.utils.dx.length; i++) {
				rel = block.getRelative(this.utils.dx[i], this.utils.dy[i], this.utils.dz[i]);
				if (rel.getType() == Material.CHEST && this.utils.isProtected(rel)
						&& !this.utils.isAccessible(rel, e.getPlayer().getName())) {
					e.getPlayer().sendMessage(ChatColor.RED + "That is too close to a protected block");
					e.setCancelled(true);
				}
			} 
			break;
		case TRAPPED_CHEST:
			for (int i = 0; i < this.utils.dx.length; i++) {
				rel = block.getRelative(this.utils.dx[i], this.utils.dy[i], this.utils.dz[i]);
				if (rel.getType() == Material.TRAPPED_CHEST && this.utils.isProtected(rel)
						&& !this.utils.isAccessible(rel, e.getPlayer().getName())) {
					e.getPlayer().sendMessage(ChatColor.RED + "That is too close to a protected block");
					e.setCancelled(true);
				}
			} 
			break;
		// A hopper pulls items from the block directly above it, so it must not sit under someone
		// else's protected block.
		case HOPPER:
			rel = block.getRelative(0, 1, 0); // specifically only check the block above for hoppers
			if (this.utils.isProtectable(rel.getType()) && this.utils.isProtected(rel)
					&& !this.utils.isAccessible(rel, e.getPlayer().getName())) {
				e.getPlayer().sendMessage(ChatColor.RED + "That is too close to a protected block");
				e.setCancelled(true);
			}
			break;
		default:
			break;
		}
	}
}
