// Stand-in for the Bukkit server API, written from DorviVel's calls (Bukkit is served by no registry here).
package org.bukkit;

/** The materials DorviVel names, with the type ids of their era. */
public enum Material {
	AIR(0), STONE(1), COBBLESTONE(4), SAND(12), GOLD_ORE(14), IRON_ORE(15), LOG(17), GLASS(20), NETHERRACK(87),
	COAL(263), IRON_INGOT(265), GOLD_INGOT(266), WHEAT(296), BREAD(297), PORK(319), GRILLED_PORK(320),
	CLAY_BRICK(336), CLAY_BALL(337), BOOK(340), RAW_FISH(349), COOKED_FISH(350), RAW_BEEF(363), COOKED_BEEF(364),
	RAW_CHICKEN(365), COOKED_CHICKEN(366), POTATO_ITEM(392), BAKED_POTATO(393), NETHER_BRICK_ITEM(405);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * Only the listed materials exist, so any other id gives null.
	 */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
