// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.block;

public interface Sign extends BlockState {
	String getLine(int index);

	String[] getLines();
}
