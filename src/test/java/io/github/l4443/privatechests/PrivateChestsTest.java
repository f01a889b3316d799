package io.github.l4443.privatechests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.WorldSaveEvent;
import org.bukkit.standin.StandInBlock;
import org.bukkit.standin.StandInPlayer;
import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job run as a server runs it: the plug-in loaded from plugin.yml, player actions as events. */
class PrivateChestsTest {
	static final String TAG = ChatColor.DARK_BLUE + "[Private]";
	static final String TOO_CLOSE = ChatColor.RED + "That is too close to a protected block";
	/**
	 * 24 × 60 × 60 × 1000 milliseconds, the unit both of time-to-remove and of StandInPlayer.quit.
	 */
	static final long DAY = 86_400_000;

	@TempDir
	File plugins;
	StandInServer server;
	StandInPlayer owner, stranger;
	StandInBlock chest;

	@BeforeEach
	void start() throws Exception {
		start(null);
	}

	/** A new server over the same plugins folder, with this config.yml written there first. */
	void start(String config) throws Exception {
		server = new StandInServer(plugins);
		// The file must be written before load, because saveDefaultConfig only copies when no file
		// exists. Files.write truncates, so it also replaces the default that the @BeforeEach
		// start copied into the same folder.
		if (config != null) {
			new File(plugins, "PrivateChests").mkdirs();
			Files.write(configFile().toPath(), config.getBytes());
		}
		server.load();
		owner = server.join("Owner", "privatechests.private", "privatechests.alert");
		stranger = server.join("Stranger");
		chest = block(0, 64, 0, Material.CHEST);
	}

	File configFile() {
		return new File(plugins, "PrivateChests/config.yml");
	}

	StandInBlock block(int x, int y, int z, Material type) {
		StandInBlock block = server.world.getBlockAt(x, y, z);
		block.setType(type);
		return block;
	}

	/** The player hangs a wall sign on that side of the block and writes these lines. */
	Block sign(Player player, Block block, int dx, int dy, int dz, String... lines) {
		Block sign = block.getRelative(dx, dy, dz);
		// place reverts a cancelled placement to AIR; write pads the lines to four blanks, so a
		// refused claim leaves a blank sign.
		server.place(player, sign, Material.WALL_SIGN);
		server.write(player, sign, lines);
		return sign;
	}

	static String[] lines(Block sign) {
		return ((Sign) sign.getState()).getLines();
	}

	/**
	 * Both helpers only fire the event and read its flag; no block is removed.
	 */
	boolean opens(Player player, Block block) {
		return !server.call(new PlayerInteractEvent(player, block)).isCancelled();
	}

	boolean breaks(Player player, Block block) {
		return !server.call(new BlockBreakEvent(block, player)).isCancelled();
	}

	@Test
	void startWritesTheDefaultConfigAndKeepsAnExistingOne() throws Exception {
		assertArrayEquals(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()),
				Files.readAllBytes(configFile().toPath()));
		// This config holds only protection-tag; the file stays as written, and the other keys
		// come from the jar's defaults.
		start("protection-tag: '[Lock]'\n");
		assertEquals("protection-tag: '[Lock]'\n", new String(Files.readAllBytes(configFile().toPath())));
		assertEquals(ChatColor.DARK_BLUE + "[Lock]", lines(sign(owner, chest, 1, 0, 0))[0]);
	}

	@Test
	void blankSignBesideAProtectableBlockClaimsIt() {
		assertArrayEquals(new String[] { TAG, "Owner", "", "" }, lines(sign(owner, chest, 1, 0, 0)));
	}

	@Test
	void typedTagIsColouredAndFilledWhenLineOneIsEmpty() {
		// The second line is empty, so the typed tag becomes the configured one and the writer's
		// name is added. Below, with a name given, the typed tag keeps its case and only gains the
		// colour.
		assertArrayEquals(new String[] { TAG, "Owner", "", "" }, lines(sign(owner, chest, 1, 0, 0, "[private]")));
		assertArrayEquals(new String[] { ChatColor.DARK_BLUE + "[PRIVATE]", "Friend", "", "" },
				lines(sign(owner, chest, -1, 0, 0, "[PRIVATE]", "Friend")));
	}

	@Test
	void claimNeedsThePermissionAndAutoProtect() throws Exception {
		// Stranger lacks privatechests.private, so the sign ends blank and one red message is
		// sent.
		Block refused = sign(stranger, chest, 1, 0, 0, "[Private]");
		assertArrayEquals(new String[] { "", "", "", "" }, lines(refused));
		assertEquals(Arrays.asList(ChatColor.RED + "You do not have permission to create a private sign"),
				stranger.messages);
		// The restart makes a new world, so this sign hangs on a new chest; with auto-protect off,
		// a blank sign stays blank.
		start("auto-protect: false\n");
		assertArrayEquals(new String[] { "", "", "", "" }, lines(sign(owner, chest, -1, 0, 0)));
	}

	@Test
	void othersAreKeptOutOfAProtectedBlock() {
		sign(owner, chest, 1, 0, 0);
		assertFalse(opens(stranger, chest));
		assertTrue(opens(owner, chest));
	}

	@Test
	void tagAndNamesMatchInAnyCaseAndOnlyBesideTheBlock() {
		// The tag matches in any case, and Stranger is found as STRANGER on the last line; Other
		// is named nowhere.
		sign(owner, chest, 1, 0, 0, "[pRIVATE]", "x", "y", "STRANGER");
		assertTrue(opens(stranger, chest));
		assertFalse(opens(server.join("Other"), chest));

		Block other = block(20, 64, 0, Material.FURNACE);
		// Signs above and below the furnace do not protect it.
		sign(owner, other, 0, 1, 0, "[Private]", "Owner");
		sign(owner, other, 0, -1, 0, "[Private]", "Owner");
		assertTrue(opens(stranger, other));
	}

	@Test
	void doorIsProtectedFromEitherHalfByASignAboveOrBelow() {
		// Two doors at y 64 and 65: at x = 66 the sign hangs on the block above, at x = 63 below.
		for (int x : new int[] { 66, 63 }) {
			Block bottom = block(x, 64, 10, Material.WOODEN_DOOR);
			Block top = block(x, 65, 10, Material.WOODEN_DOOR);
			// x is reused as the height: the sign's block is at y 66, one above the top half, or
			// at y 63, one below the bottom half.
			sign(owner, server.world.getBlockAt(x, x, 10), 1, 0, 0, "[Private]", "Owner");
			for (Block half : new Block[] { bottom, top }) {
				assertFalse(opens(stranger, half));
				assertTrue(opens(owner, half));
			}
		}
	}

	@Test
	void adminIsNeverCancelledAndAlertsTheOwners() {
		sign(owner, chest, 1, 0, 0);
		// The admin lacks admin.noalert, so Owner, online with privatechests.alert, is warned.
		assertTrue(opens(server.join("Admin", "privatechests.admin.ignore"), chest));
		assertEquals(Arrays.asList(ChatColor.RED + "Warning! Your protected block is being searched!"), owner.messages);
	}

	@Test
	void noAlertWithNoalertOrToOwnersWithoutAlertOrOffline() {
		sign(owner, chest, 1, 0, 0);
		assertTrue(opens(server.join("Quiet", "privatechests.admin.ignore", "privatechests.admin.noalert"), chest));
		StandInPlayer admin = server.join("Admin", "privatechests.admin.ignore");
		// Unalerted lacks privatechests.alert, so he is sent nothing; once Owner quits, Owner is
		// sent nothing either.
		StandInPlayer unalerted = server.join("Unalerted", "privatechests.private");
		sign(unalerted, block(20, 64, 0, Material.CHEST), 1, 0, 0);
		opens(admin, server.world.getBlockAt(20, 64, 0));
		owner.quit(0);
		opens(admin, chest);
		assertEquals(0, owner.messages.size() + unalerted.messages.size());
	}

	@Test
	void onlyNamedPlayersBreakTheSignTheBlockOrTheDoor() {
		Block sign = sign(owner, chest, 1, 0, 0);
		Block door = block(10, 64, 10, Material.WOODEN_DOOR);
		// Only the lower door half is set, and the sign block sits two above it, as high as above
		// a full door's top half.
		sign(owner, block(10, 66, 10, Material.AIR), 1, 0, 0, "[Private]", "Owner");
		// breaks removes nothing, so after Owner's break the sign still protects the chest and
		// door in the later rounds.
		for (Block block : new Block[] { sign, chest, door }) {
			assertFalse(breaks(stranger, block));
			assertTrue(breaks(owner, block));
		}
		assertTrue(breaks(server.join("Admin", "privatechests.admin.ignore"), sign));
	}

	@Test
	void explosionsSpareProtectionSignsAndTheBlocksBesideThem() {
		Block sign = sign(owner, chest, 1, 0, 0);
		Block furnace = block(10, 64, 10, Material.FURNACE);
		List<Block> entityBlast = new ArrayList<>(Arrays.asList(sign, chest, furnace));
		// Listeners remove blocks from the list they are given, so each event gets its own copy.
		List<Block> blockBlast = new ArrayList<>(entityBlast);
		server.call(new EntityExplodeEvent(entityBlast));
		server.call(new BlockExplodeEvent(furnace, blockBlast));
		assertEquals(Arrays.asList(furnace), entityBlast);
		assertEquals(Arrays.asList(furnace), blockBlast);
	}

	@Test
	void nothingIsPlacedTooCloseToSomeoneElsesProtectedBlock() {
		sign(owner, chest, 1, 0, 0);
		// A sign on the chest's free side, a chest beside it along z and a hopper under it are
		// each refused and taken back to AIR.
		Block[] places = { chest.getRelative(-1, 0, 0), chest.getRelative(0, 0, 1), chest.getRelative(0, -1, 0) };
		Material[] types = { Material.WALL_SIGN, Material.CHEST, Material.HOPPER };
		for (int i = 0; i < places.length; i++) {
			assertTrue(server.place(stranger, places[i], types[i]).isCancelled());
			assertEquals(Material.AIR, places[i].getType());
		}
		assertEquals(Arrays.asList(TOO_CLOSE, TOO_CLOSE, TOO_CLOSE), stranger.messages);
		assertFalse(server.place(owner, places[1], Material.CHEST).isCancelled());
	}

	@Test
	void otherChestTypesAndHoppersBesideAreAllowed() {
		Block trapped = block(20, 64, 0, Material.TRAPPED_CHEST);
		sign(owner, trapped, 1, 0, 0);
		// A trapped chest does not stop a plain chest beside it, and a hopper beside the chest is
		// allowed, unlike one under it.
		assertFalse(server.place(stranger, trapped.getRelative(-1, 0, 0), Material.CHEST).isCancelled());
		sign(owner, chest, 1, 0, 0);
		assertFalse(server.place(stranger, chest.getRelative(0, 0, 1), Material.HOPPER).isCancelled());
	}

	@Test
	void itemsLeaveAProtectedBlockOnlyIntoAHopper() {
		sign(owner, chest, 1, 0, 0);
		StandInBlock other = block(10, 64, 10, Material.CHEST);
		// The hopper is directly under the chest: items leave the protected chest only into it,
		// and moves into the chest are not cancelled.
		StandInBlock hopper = block(0, 63, 0, Material.HOPPER);
		assertTrue(server.call(new InventoryMoveItemEvent(chest.getInventory(), other.getInventory())).isCancelled());
		assertFalse(server.call(new InventoryMoveItemEvent(chest.getInventory(), hopper.getInventory())).isCancelled());
		assertFalse(server.call(new InventoryMoveItemEvent(other.getInventory(), chest.getInventory())).isCancelled());
	}

	@Test
	void expiredSignsGoOnChunkLoadAndOnWorldSave() throws Exception {
		start("time-to-remove: " + DAY + "\n");
		Block near = sign(owner, chest, 1, 0, 0);
		Block far = sign(owner, block(40, 64, 0, Material.CHEST), 1, 0, 0);
		owner.quit(2 * DAY);
		// Owner, away two days against a one-day limit, lets both signs expire. The far sign at x
		// 41 lies in chunk 41 >> 4 = 2, so loading chunk 0, 0 spares it until the world save.
		server.call(new ChunkLoadEvent(server.world.getChunkAt(0, 0)));
		assertEquals(Material.AIR, near.getType());
		assertEquals(Material.WALL_SIGN, far.getType());
		server.call(new WorldSaveEvent(server.world));
		assertEquals(Material.AIR, far.getType());
	}

	@Test
	void expiryRules() throws Exception {
		start("time-to-remove: " + DAY + "\n");
		// Gone has been away two days, but the sign also names Owner, who is still online, so it
		// stays.
		Block kept = sign(owner, chest, 1, 0, 0, "[Private]", "Gone", "Owner");
		server.join("Gone").quit(2 * DAY);
		owner.lastPlayed -= 2 * DAY; // online for two days
		Block recent = sign(owner, block(20, 64, 0, Material.CHEST), 1, 0, 0, "[Private]", "Recent");
		server.join("Recent").quit(DAY / 2);
		// Ghost never joined, so this sign's only named player has never played, and the sign is
		// removed.
		Block neverPlayed = sign(owner, block(40, 64, 0, Material.CHEST), 1, 0, 0, "[Private]", "Ghost");
		server.call(new WorldSaveEvent(server.world));
		assertEquals(Material.WALL_SIGN, kept.getType());
		assertEquals(Material.WALL_SIGN, recent.getType());
		assertEquals(Material.AIR, neverPlayed.getType());

		owner.quit(2 * DAY);
		// Once Owner too is two days gone, Stranger's interaction goes through and removes the
		// sign then.
		assertTrue(opens(stranger, chest));
		assertEquals(Material.AIR, kept.getType());

		// The restart copies the jar's config.yml again; under it, a year offline neither removes
		// the sign nor lets Stranger in.
		Files.delete(configFile().toPath());
		start(null);
		Block forever = sign(owner, chest, 1, 0, 0);
		owner.quit(365 * DAY);
		server.call(new WorldSaveEvent(server.world));
		assertEquals(Material.WALL_SIGN, forever.getType());
		assertFalse(opens(stranger, chest));
	}
}
