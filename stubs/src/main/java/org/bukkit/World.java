// Stand-in for the Bukkit server API, written from DorviVel's calls (Bukkit is served by no registry here).
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A world of the blocks that were set, air elsewhere, and the items lying in it. */
public class World {
	private final String name;
	private final Map<Long, Material> blocks = new HashMap<Long, Material>();
	private final List<Item> items = new ArrayList<Item>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		Material type = blocks.get(key(x, y, z));
		return type == null ? Material.AIR : type;
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(key(x, y, z), type);
	}

	/**
	 * Coordinates keep only 20 bits, so blocks 1048576 apart share one entry.
	 */
	private static long key(int x, int y, int z) {
		return (x & 0xFFFFFL) << 40 | (y & 0xFFFFFL) << 20 | (z & 0xFFFFFL);
	}

	/** The stack comes to rest exactly at the location. */
	public Item dropItemNaturally(Location location, ItemStack item) {
		Item drop = new Item(location, item);
		items.add(drop);
		return drop;
	}

	public List<Item> getEntities() {
		return items;
	}
}
