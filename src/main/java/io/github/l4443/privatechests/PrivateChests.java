/*
 * Starts the plug-in. Bukkit's saveDefaultConfig copies the jar's config.yml into the data folder
 * only when no file is there yet. The time-to-remove value is read into one Utils object, and all
 * six listeners are given that same object, so they share its state.
 */
package io.github.l4443.privatechests;

import io.github.l4443.privatechests.events.BlockBreak;
import io.github.l4443.privatechests.events.BlockPlace;
import io.github.l4443.privatechests.events.Interact;
import io.github.l4443.privatechests.events.InventoryMove;
import io.github.l4443.privatechests.events.SignChange;
import io.github.l4443.privatechests.events.WorldBlocks;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PrivateChests extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
		Utils utils = new Utils(this);
		// getConfig reads the data folder's config.yml and takes any key the file lacks from the
		// jar's config.yml.
		utils.timeToRemove = getConfig().getLong("time-to-remove");
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new BlockBreak(utils), this);
		pm.registerEvents(new BlockPlace(utils), this);
		pm.registerEvents(new Interact(utils), this);
		pm.registerEvents(new InventoryMove(utils), this);
		pm.registerEvents(new SignChange(utils), this);
		pm.registerEvents(new WorldBlocks(utils), this);
	}
}
