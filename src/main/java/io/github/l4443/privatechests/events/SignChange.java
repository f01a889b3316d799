package io.github.l4443.privatechests.events;

import io.github.l4443.privatechests.Utils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignChange implements Listener {
	Utils utils;

	public SignChange(Utils u) {
		this.utils = u;
	}
	
	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		// Cancel the sign change event when a player without the required permission
		// writes a protection sign next to a protectable block
		if (!utils.plugin.getConfig().getBoolean("auto-protect"))
			return;

		// This only tests whether a neighbour's type is protectable. Signs elsewhere are left
		// untouched.
		if (!utils.adjacentToUnprotectedProtectable(e.getBlock()))
			return;
		if (e.getBlock().getType() != Material.WALL_SIGN)
			return;
		
		// Prevent player from creating protection signs without permission
		if (!e.getPlayer().hasPermission("privatechests.private")) {
			// The raw line is compared, so a colour code typed by the player avoids this match.
			if (e.getLine(0).equalsIgnoreCase(this.utils.protect)) {
				e.setCancelled(true);
				e.getPlayer().sendMessage(ChatColor.RED + "You do not have permission to create a private sign");
				return;
			}
			return;
		}
		
		
		// Create sign feature
		// Fill in a blank sign, or a protection sign without a name, with the placing player
		Sign sign = (Sign) e.getBlock().getState();
		// && binds tighter than ||. This fires on a fully blank sign, or on a tag whose line 1 is
		// blank.
		if (utils.isSignEmpty(e.getLines())
				|| e.getLine(0).equalsIgnoreCase(utils.protect) && e.getLine(1).trim().isEmpty()) {
			e.setLine(0, ChatColor.DARK_BLUE + utils.protect);
			e.setLine(1, e.getPlayer().getName());
		}
		// After the fill-in above, line 0 already begins with the colour code. It no longer equals
		// the tag, so it is not prefixed twice.
		if (e.getLine(0).equalsIgnoreCase(utils.protect))
			e.setLine(0, ChatColor.DARK_BLUE + e.getLine(0));
	}
}
