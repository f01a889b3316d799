/*
 * Clears expired protection signs from sign tile entities, checking each chunk as it loads and
 * every loaded chunk when the world saves. A sign expires when each named player is offline and
 * has either never played or was last seen at least timeToRemove milliseconds ago. A negative
 * timeToRemove makes both handlers return at once.
 */
package io.github.l4443.privatechests.events;

import io.github.l4443.privatechests.Utils;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.WorldSaveEvent;

public class WorldBlocks implements Listener {
	Utils utils;
	
	public WorldBlocks(Utils u) {
		this.utils = u;
	}

	// Remove protection signs whose time limit has been exceeded when chunks load
	// and when the world is saved
		
	@EventHandler
	public void onChunkLoad(ChunkLoadEvent e) {
		if (utils.timeToRemove < 0) return;
		
		Chunk c = e.getChunk();
        BlockState[] states = c.getTileEntities();
	    
        for (BlockState state : states) {
        	// The removal happens inside isProtectionSign, which sets an expired sign to air and
        	// returns false before the inner time check runs.
        	if (state instanceof Sign)
        		if (utils.isProtectionSign(state.getBlock()))
        			if (utils.isTimeLimitExceeded(state.getBlock()))
        				state.getBlock().setType(Material.AIR);
        	
        }
    }
	
	@EventHandler
	public void onWorldSave(WorldSaveEvent e) {
		if (utils.timeToRemove < 0) return;
		
		Chunk[] chunks = e.getWorld().getLoadedChunks();
		for (Chunk c : chunks) {
			BlockState[] states = c.getTileEntities();
			for (BlockState state : states) {
				if (state instanceof Sign)
	        		if (utils.isProtectionSign(state.getBlock()))
	        			if (utils.isTimeLimitExceeded(state.getBlock()))
	        				state.getBlock().setType(Material.AIR);
	        	
			}
		}
		
	}
}
