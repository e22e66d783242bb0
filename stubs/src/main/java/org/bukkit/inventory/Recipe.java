// Stand-in for the Bukkit server API, written from DorviVel's calls (Bukkit is served by no registry here).
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
