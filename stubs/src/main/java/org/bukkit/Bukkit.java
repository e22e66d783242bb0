// Stand-in for the Bukkit server API, written from DorviVel's calls (Bukkit is served by no registry here).
package org.bukkit;

import java.util.Iterator;

import org.bukkit.inventory.Recipe;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server server) {
		// Replaces any earlier server, unlike Bukkit, which refuses to set a second one.
		Bukkit.server = server;
	}

	public static Iterator<Recipe> recipeIterator() {
		return server.recipeIterator();
	}
}
