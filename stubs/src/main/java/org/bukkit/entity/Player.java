// Stand-in for the Bukkit server API, written from DorviVel's calls (Bukkit is served by no registry here).
package org.bukkit.entity;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** A player whose messages are printed; a permission it was not given is refused. */
public class Player implements CommandSender {
	private final World world;
	private final Map<String, Boolean> permissions;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(World world, Map<String, Boolean> permissions) {
		this.world = world;
		this.permissions = permissions;
	}

	public void sendMessage(String message) {
		System.out.println(ChatColor.stripColor(message));
	}

	public boolean hasPermission(String name) {
		return Boolean.TRUE.equals(permissions.get(name));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public World getWorld() {
		return world;
	}
}
