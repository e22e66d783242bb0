// Stand-in for the Bukkit server API, written from DorviVel's calls (Bukkit is served by no registry here).
package org.bukkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** A server of one world; broadcasts are printed. */
public class Server {
	private final World world;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Recipe> recipes = new ArrayList<Recipe>();

	public Server(World world) {
		this.world = world;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/**
	 * Prints the uncoloured text once rather than sending it to each player.
	 */
	public void broadcastMessage(String message) {
		System.out.println(ChatColor.stripColor(message));
	}

	public void addRecipe(Recipe recipe) {
		recipes.add(recipe);
	}

	public Iterator<Recipe> recipeIterator() {
		return recipes.iterator();
	}
}
