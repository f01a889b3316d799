package io.github.l4443.privatechests;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.standin.StandInPlayer;
import org.bukkit.standin.StandInServer;

/** Loads the plug-in into the stand-in server, claims a chest with a blank sign and tries to open it. */
public class Example {

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("target/example-plugins"));
		server.load();
		StandInPlayer alice = server.join("Alice", "privatechests.private");
		StandInPlayer bob = server.join("Bob");

		Block chest = server.world.getBlockAt(0, 64, 0);
		// setType changes the world without firing an event, so the chest faces no placement
		// check; place below fires a BlockPlaceEvent and takes a cancelled placement back.
		chest.setType(Material.CHEST);
		Block sign = chest.getRelative(1, 0, 0);
		server.place(alice, sign, Material.WALL_SIGN);
		server.write(alice, sign);
		System.out.println("sign: " + String.join(" | ", ((Sign) sign.getState()).getLines()));

		for (StandInPlayer player : new StandInPlayer[] { bob, alice }) {
			boolean cancelled = server.call(new PlayerInteractEvent(player, chest)).isCancelled();
			System.out.println(player.getName() + " opens the chest: " + (cancelled ? "cancelled" : "allowed"));
		}
	}
}
