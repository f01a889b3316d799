// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit;

public enum ChatColor {
	DARK_BLUE('1'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String input) {
		return input.replaceAll("(?i)\u00A7[0-9A-FK-OR]", "");
	}
}
