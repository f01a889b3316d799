// Stand-in for the Bukkit API: only the members this plug-in calls.
// Every event carries the cancelled flag here, which the server reads back after the handlers ran.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
