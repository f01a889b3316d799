package io.github.l4443.privatechests.events;

import io.github.l4443.privatechests.Utils;

import java.util.Iterator;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class BlockBreak implements Listener {
	Utils utils;

	public BlockBreak(Utils u) {
		this.utils = u;
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		if (e.getPlayer().hasPermission("privatechests.admin.ignore")) // check if player has permission to ignore protection
			return;
		
		Block block = e.getBlock();
		String player = e.getPlayer().getName();
		// Only a name on lines 1–3 may break a protection sign.
		if (this.utils.isProtectionSign(block)) {
			if (!this.utils.isOnSign((Sign) block.getState(), player))
				e.setCancelled(true);
		} else if (this.utils.isProtectable(block.getType()) && this.utils.isProtected(block)) {
			if (!this.utils.isAccessible(block, player))
				e.setCancelled(true);
		} else if (this.utils.isDoor(block.getType()) && this.utils.isDoorProtected(block)) {
			if (!isDoorAccessible(block, player))
				e.setCancelled(true);
		}
	}
	
	/**
	 * Access is granted if any protected block above or below the door lists the player.
	 */
	private boolean isDoorAccessible(Block block, String player) {
		for (int i = 0; i < this.utils.ddx.length; i++) {
			Block rel = block.getRelative(this.utils.ddx[i], this.utils.ddy[i], this.utils.ddz[i]);
			if (this.utils.isProtected(rel) && this.utils.isAccessible(rel, player))
				return true;
		}
		return false;
	}
	
	@EventHandler
	public void onEntityExplosion(EntityExplodeEvent e) {
		Iterator<Block> it = e.blockList().iterator(); // iterator for blocks involved in the explosion
		while (it.hasNext()) {
			Block block = it.next();
			// A block is spared if it is a protection sign or has one beside it. Its type is not
			// checked, so any block next to a protection sign survives.
			if (this.utils.isProtectionSign(block) || this.utils.isProtected(block)) { // check if block is protected
				it.remove(); // remove block from explosion event
			}
		}
	}
	
	@EventHandler
	public void onBlockExplosion(BlockExplodeEvent e) {
		Iterator<Block> it = e.blockList().iterator(); // iterator for blocks involved in the explosion
		while (it.hasNext()) {
			Block block = it.next();
			if (this.utils.isProtectionSign(block) || this.utils.isProtected(block)) { // check if block is protected
				it.remove(); // remove block from explosion event
			}
		}
	}
}
