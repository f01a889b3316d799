package io.github.l4443.privatechests;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;

/**
 * Shared checks used by every listener. A block counts as protected when a wall sign tagged with
 * the protection tag sits on one of its four horizontal sides.
 */
public class Utils { // Contains all the methods to avoid duplicating code
	Material[] defaultProtectedBlocks = { Material.CHEST, Material.TRAPPED_CHEST, Material.FURNACE,
			Material.BURNING_FURNACE, Material.DISPENSER, Material.DROPPER, Material.WORKBENCH, 
			Material.ENCHANTMENT_TABLE, Material.BREWING_STAND, Material.HOPPER, Material.BEACON, 
			Material.CAULDRON, Material.BED_BLOCK };
	Material[] doorMaterials = { Material.ACACIA_DOOR, Material.BIRCH_DOOR, Material.DARK_OAK_DOOR, Material.JUNGLE_DOOR, 
			Material.SPRUCE_DOOR, Material.WOOD_DOOR, Material.WOODEN_DOOR };
	/**
	 * Entries are compared with Material.name() using equals, so config names must match the enum
	 * constant names exactly, including case.
	 */
	List<String> protectedBlocks;			 
	/**
	 * A negative value turns off expiry. Otherwise it is the number of milliseconds since a named
	 * player's last login before a sign counts as expired.
	 */
	public long timeToRemove;
	// The dx, dy, dz, and ddx, ddy, ddz tables are used in methods to check blocks neighbouring the current block.
	// dx, dy, and dz are used for protected blocks.
	// ddx, ddy, and ddz are used for protected doors.
	// Single chest specification
	public final int[] dx = {1, 0, 0, -1};
	/**
	 * All dy are zero, so only the four horizontal neighbours are searched. Signs above or below
	 * never protect a block.
	 */
	public final int[] dy = {0, 0, 0, 0};
	public final int[] dz = {0, 1, -1, 0};
	// Double door specification
	public final int[] ddx = {0, 0, 0, 0};
	/**
	 * A door is two blocks tall. From the bottom half at y this reaches y+1 (top half), y-1 and
	 * y-2 below it, and y+2 above the top. From the top half it reaches y+1, y-1 (bottom half) and
	 * y-2.
	 */
	public final int[] ddy = {1, -2, -1, 2};
	public final int[] ddz = {0, 0, 0, 0};

	public String protect;
	public PrivateChests plugin;

	public Utils(PrivateChests pl) {
		this.plugin = pl;
		protect = plugin.getConfig().getString("protection-tag");
		protectedBlocks = plugin.getConfig().getStringList("protected-blocks");
	}

	public boolean isProtectable(Material m) { // Check if block is protectable
		for (String mat : this.protectedBlocks) {
			if (m.name().equals(mat))
				return true;
		}
		return false;
	}
	
	/**
	 * Side effect: an expired protection sign found here is turned to air and the next tagged sign
	 * decides.
	 */
	public boolean isProtected(Block block) { // Check if protected by a protection sign
		for (int i = 0; i < this.dx.length; i++) {
			Block rel = block.getRelative(this.dx[i], this.dy[i], this.dz[i]);
			if (rel.getType() == Material.WALL_SIGN) {
				Sign sign = (Sign) rel.getState();
				// Colour is stripped because SignChange prefixes the tag with DARK_BLUE.
				if (ChatColor.stripColor(sign.getLine(0)).equalsIgnoreCase(this.protect)) {
					if (isTimeLimitExceeded(rel)) { // check if player time limit has expired
						rel.setType(Material.AIR);
						continue;
					}
					return true;
				}
			}
		} 
		return false;
	}
	
	/**
	 * Any adjacent wall sign grants access, not only tagged ones. Names match case-insensitively
	 * with no colour stripping.
	 */
	public boolean isAccessible(Block block, String player) {
		for (int i = 0; i < this.dx.length; i++) {
			Block rel = block.getRelative(this.dx[i], this.dy[i], this.dz[i]);
			if (rel.getType() == Material.WALL_SIGN) {
				Sign sign = (Sign) rel.getState();
				for (int j = 1; j < 4; j++) {
					if (sign.getLine(j).equalsIgnoreCase(player)) 
						return true;
				}
			}
		}
		return false;
	}
	
	public boolean isOnSign(Sign sign, String player) {
		for (int i = 1; i < 4; i++) {
			if (sign.getLine(i).equalsIgnoreCase(player)) 
				return true;
		}
		return false;
	}
	
	public boolean isProtectionSign(Block block) {
		if (block.getType() != Material.WALL_SIGN)
			return false;
		Sign sign = (Sign) block.getState();
		if (ChatColor.stripColor(sign.getLine(0)).equalsIgnoreCase(this.protect)) {
			if (isTimeLimitExceeded(block)) { // Check if player's time limit has expired
				block.setType(Material.AIR); // destroy sign (deletes protection)
				return false;
			}
			return true;
		}
		return false;
	}
	
	public boolean adjacentToUnprotectedProtectable(Block block) {
		for (int i = 0; i < this.dx.length; i++) {
			Block rel = block.getRelative(this.dx[i], this.dy[i], this.dz[i]);
			if (isProtectable(rel.getType()))
				return true;
		}
		return false;
	}
	
	public boolean isSignEmpty(String[] lines) {
		for (int i = 0; i < lines.length; i++) {
			if (!lines[i].trim().isEmpty())
				return false;
		}
		return true;
	}
	
	/**
	 * Returns true only if every non-blank name line is offline and has either never played or
	 * last played at least timeToRemove ago. A sign with no names counts as expired. Example: with
	 * 86400000 (one day), an owner last seen two days ago expires the sign.
	 */
	public boolean isTimeLimitExceeded(Block block) { // Checks if any players on sign have exceeded time limit
		if (this.timeToRemove < 0)
			return false;
		if (block.getType() != Material.WALL_SIGN)
			return false;
		Sign sign = (Sign) block.getState();
		String[] lines = sign.getLines();
		for (int i = 1; i < lines.length; i++) {
			if (!lines[i].trim().isEmpty()) {
				// One online name keeps the whole sign.
				if (this.plugin.getServer().getPlayerExact(lines[i]) != null) // Is player online?
					return false;
				OfflinePlayer offlinePlayer = this.plugin.getServer().getOfflinePlayer(lines[i]);
				if (offlinePlayer.hasPlayedBefore()) {
					if ((System.currentTimeMillis() - offlinePlayer.getLastPlayed()) < timeToRemove)
						return false;
				}
			}
		}
		return true;
		
	}

	public void alertUsers(Block block) {
		for (int i = 0; i < dx.length; i++) {
			Block rel = block.getRelative(this.dx[i], this.dy[i], this.dz[i]);
			// This call may delete an expired sign before anyone is alerted.
			if (isProtectionSign(rel)) {
				Sign sign = (Sign) rel.getState();
				for (int j = 1; j < 4; j++) {
					if (!sign.getLine(j).trim().isEmpty()) {
						Player player = this.plugin.getServer().getPlayerExact(sign.getLine(j));
						if (player != null && player.hasPermission("privatechests.alert")) {
							player.sendMessage(ChatColor.RED + "Warning! Your protected block is being searched!");
						}
					}
				} 
			}
		}
	}

	public boolean isDoor(Material material) {
		for (Material m : this.doorMaterials) {
			if (m == material)
				return true;
		}
		return false;
	}

	public boolean isDoorProtected(Block block) {
		for (int i = 0; i < this.ddx.length; i++) {
			Block rel = block.getRelative(this.ddx[i], this.ddy[i], this.ddz[i]);
			if (isProtected(rel))
				return true;
		}
		return false;
	}

}
