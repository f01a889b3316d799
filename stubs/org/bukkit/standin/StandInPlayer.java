// Stand-in for the server that runs the plug-in (not a server): a player, online or not,
// with the permissions it holds and the messages it was sent.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;

public class StandInPlayer implements Player {
	public final List<String> messages = new ArrayList<>();
	public boolean online;
	/** Milliseconds since the epoch; 0 for a player who never played. */
	public long lastPlayed;
	private final String name;
	private final Set<String> permissions;

	StandInPlayer(String name, String... permissions) {
		this.name = name;
		this.permissions = new HashSet<>(Arrays.asList(permissions));
	}

	/** The player leaves, last seen that many milliseconds ago. */
	public void quit(long millisAgo) {
		online = false;
		lastPlayed = System.currentTimeMillis() - millisAgo;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	@Override
	public boolean hasPlayedBefore() {
		return lastPlayed != 0;
	}

	@Override
	public long getLastPlayed() {
		return lastPlayed;
	}
}
