package io.github.l4443.privatechests.events;

import io.github.l4443.privatechests.Utils;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class Interact implements Listener {
	Utils utils;

	public Interact(Utils u) {
		this.utils = u;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		// Cancel the interact event when a protected block is interacted with by a
		// player who does not have access; admins instead trigger an alert to the owners

		if (e.getPlayer().hasPermission("privatechests.admin.ignore")) {
			// Admins with noalert skip both protection and alerts.
			if (e.getPlayer().hasPermission("privatechests.admin.noalert"))
				return;

			if (!e.hasBlock())
				return;
			Block block = e.getClickedBlock();
			// Type is checked before isProtected, because isProtected searches for signs and may
			// delete expired ones.
			if (!this.utils.isProtectable(block.getType()))
				return;
			if (!this.utils.isProtected(block))
				return;

			// Check if player has access to this block
			if (this.utils.isAccessible(block, e.getPlayer().getName()))
				return;

			// Admins are never cancelled; outsiders' access only alerts the owners online.
			this.utils.alertUsers(block);
			return;

		} else { // non-admin code
			if (!e.hasBlock())
				return;

			Block block = e.getClickedBlock();
			if (this.utils.isProtectable(block.getType())) { // Check block protection
				if (!this.utils.isProtected(block))
					return;

				if (!this.utils.isAccessible(block, e.getPlayer().getName())) {
					e.setCancelled(true);
				}
			} else if (this.utils.isDoor(block.getType())) {
				if (this.utils.isDoorProtected(block) && !isDoorAccessible(block, e.getPlayer().getName())) {
					e.setCancelled(true);
				}
			}
		}
	}

	/**
	 * Same logic as the helper in BlockBreak; keep both in step.
	 */
	private boolean isDoorAccessible(Block block, String player) {
		for (int i = 0; i < this.utils.ddx.length; i++) {
			Block rel = block.getRelative(this.utils.ddx[i], this.utils.ddy[i], this.utils.ddz[i]);
			if (this.utils.isProtected(rel) && this.utils.isAccessible(rel, player))
				return true;
		}
		return false;
	}
}
