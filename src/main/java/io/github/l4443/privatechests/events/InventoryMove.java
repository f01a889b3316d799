/*
 * Stops item transfers out of a protected container: moves go ahead when the source is not a
 * protectable type, has no live protection sign beside it, or feeds a hopper.
 */
package io.github.l4443.privatechests.events;

import io.github.l4443.privatechests.Utils;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryMoveItemEvent;

public class InventoryMove implements Listener {
	Utils utils;

	public InventoryMove(Utils u) {
		this.utils = u;
	}
	
	@EventHandler
	public void onInventoryMove(InventoryMoveItemEvent e) {
		// Cancel item moves out of protected blocks unless the destination is a hopper
		Block source = e.getSource().getLocation().getBlock();
		
		if (!this.utils.isProtectable(source.getType()))
			return;
		// isProtected may turn an expired protection sign beside the source to air, which lets
		// this move through.
		if (!this.utils.isProtected(source))
			return;
		Block destination = e.getDestination().getLocation().getBlock();
		if (destination.getType() == Material.HOPPER) 
			return;
		e.setCancelled(true);
	    
	}
}
