/*
 * Turns raw food that a player drops onto a barbeque into cooked food. For each drop by a player
 * with the bbq.use permission, one of six matching branches (pork, chicken, beef, fish, potato,
 * wheat) works out a cooking time in seconds from the config plus a stack-size bonus. It then
 * schedules a check 40 ticks later, and if netherrack lies two blocks below the item, a second
 * task runs after the cooking time, removes the item and drops a cooked stack of the same size.
 * The fields d and factor1 to factor3 are rewritten on every drop and shared by all branches, so
 * each task copies d when it is scheduled.
 */
package DorviVel.Listener;

import me.Jalritix.DorviVel.DorviVel_2;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class DorviVelDropListener implements Listener {
	
	private DorviVel_2 plugin;
	/**
	 * Cooking time in seconds of the drop being handled. Its first task copies it into a field
	 * of its own when it is scheduled, so a later drop does not change it.
	 */
	private int d;
	
	
	public DorviVelDropListener (DorviVel_2 origin) {
		this.plugin = origin;
		// Registration happens here, so creating one instance hooks the drop event; a second
		// instance would handle every drop twice.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Stack-size bonuses in seconds, reloaded from config on every drop before the item type is
	 * checked; getInt gives 0 for a missing key, so no bonus is added then.
	 */
	int factor1;
	int factor2;
	int factor3;
	
	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e) {
		final Player eventp = e.getPlayer();
		
		// Extra cooking time added for larger stacks
		factor1 = plugin.getConfig().getInt("DorviVel.Main." + "Multiple Items." + "Factor 1");
		factor2 = plugin.getConfig().getInt("DorviVel.Main." + "Multiple Items." + "Factor 2");
		factor3 = plugin.getConfig().getInt("DorviVel.Main." + "Multiple Items." + "Factor 3");
		
		if (e.getItemDrop().getItemStack().getType() == Material.PORK) {
			
			final int size = e.getItemDrop().getItemStack().getAmount();
			if (eventp.hasPermission("bbq.use")) {
				
				// The raw config value is unboxed into an int, so a missing key throws
				// NullPointerException and a non-integer value throws ClassCastException.
				d = (Integer) plugin.getConfig().get("DorviVel.Main." + "Barbeque Time." + "Cooked Pork");
				// 1 to 3 items add nothing, 4 to 10 add factor1, 11 to 32 add factor2, and 33 or
				// more add factor3; a base of 10 with factor1 of 3 and 5 items gives d = 13.
				if (size > 3 && size <= 10) d += factor1;	
				else if (size > 10 && size <= 32) {
					d += factor2;
				}
				else if (size > 32) {
					d += factor3;
				}
				// The nested tasks capture this same Item entity, so later changes to it, such as
				// its position, are seen when they run.
				final Item flesh = e.getItemDrop();
				// 45 ticks outlasts the 40-tick delay of the check below, so the raw item cannot
				// be picked up before it is checked.
				flesh.setPickupDelay(45);
				
				// After a short delay, check whether the item landed on a barbeque (netherrack two blocks below)
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelDropListener.this.d;
					@Override
					public void run() {
				
						// The block the item occupies, two down: with the item resting on a block,
						// that is the block beneath the surface. If it is not netherrack nothing
						// more happens and the item stays an ordinary drop.
						if (flesh.getLocation().getBlock().getRelative(0,-2,0).getType() == Material.NETHERRACK) {
							// 25 ticks per cooking second against the 20 used for the replacement
							// task: with d = 13 the pickup delay is 325 ticks while the
							// replacement runs at 260, so the raw item stays unpickable until it
							// is swapped.
							flesh.setPickupDelay(d*25);
							
							eventp.sendMessage(ChatColor.GOLD + "" + plugin.getConfig().get("DorviVel.Messages." + "Raw Stuff." + "Pork"));
							
							// Replace the raw item with the cooked one once the cooking time has passed
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									
									eventp.sendMessage(ChatColor.GREEN + "" + plugin.getConfig().get("DorviVel.Messages." + "Cooked Stuff." + "Pork"));
									// The raw item is removed before the cooked stack is dropped
									// at its last location, so the two never coexist; the cooked
									// stack keeps the raw stack's size.
									flesh.remove();
									eventp.getWorld().dropItemNaturally(flesh.getLocation(), new ItemStack(Material.GRILLED_PORK,size));
								}
							}, d*20);
						}
					}
				}, 40);										
			}
		}
		
		// Same flow as pork with chicken keys. The branches are separate ifs, but a stack has one
		// type, so at most one of them runs per drop.
		if (e.getItemDrop().getItemStack().getType() == Material.RAW_CHICKEN) {
			final int size = e.getItemDrop().getItemStack().getAmount();
			if (eventp.hasPermission("bbq.use")) {
				
				d = (Integer) plugin.getConfig().get("DorviVel.Main." + "Barbeque Time." + "Cooked Chicken");
				if (size > 3 && size <= 10) d += factor1;	
				else if (size > 10 && size <= 32) {
					d += factor2;
				}
				else if (size > 32) {
					d += factor3;
				}
				final Item flesh = e.getItemDrop();
				flesh.setPickupDelay(45);
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelDropListener.this.d;
					@Override
					public void run() {
				
						if (flesh.getLocation().getBlock().getRelative(0,-2,0).getType() == Material.NETHERRACK) {
							flesh.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + plugin.getConfig().get("DorviVel.Messages." + "Raw Stuff." + "Chicken"));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									eventp.sendMessage(ChatColor.GREEN + "" + plugin.getConfig().get("DorviVel.Messages." + "Cooked Stuff." + "Chicken"));
									flesh.remove();
									eventp.getWorld().dropItemNaturally(flesh.getLocation(), new ItemStack(Material.COOKED_CHICKEN,size));
									}
								}, d*20);
							}
						}
					}, 40);
			}
		}
		
		// Beef branch: time key 'Cooked Beef', messages keyed 'Beef', product COOKED_BEEF.
		if (e.getItemDrop().getItemStack().getType() == Material.RAW_BEEF) {
			final int size = e.getItemDrop().getItemStack().getAmount();
			if (eventp.hasPermission("bbq.use")) {
				
				d = (Integer) plugin.getConfig().get("DorviVel.Main." + "Barbeque Time." + "Cooked Beef");
				if (size > 3 && size <= 10) d += factor1;	
				else if (size > 10 && size <= 32) {
					d += factor2;
				}
				else if (size > 32) {
					d += factor3;
				}
				final Item flesh = e.getItemDrop();
				flesh.setPickupDelay(45);
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelDropListener.this.d;
					@Override
					public void run() {
				
						// Each branch repeats the netherrack check and the 25-versus-20 tick
						// scaling, so a change to that logic must be made in all six.
						if (flesh.getLocation().getBlock().getRelative(0,-2,0).getType() == Material.NETHERRACK) {
							flesh.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + plugin.getConfig().get("DorviVel.Messages." + "Raw Stuff." + "Beef"));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									eventp.sendMessage(ChatColor.GREEN + "" + plugin.getConfig().get("DorviVel.Messages." + "Cooked Stuff." + "Beef"));
									flesh.remove();
									eventp.getWorld().dropItemNaturally(flesh.getLocation(), new ItemStack(Material.COOKED_BEEF,size));
									}
								}, d*20);
							}
						}
					}, 40);
			}
		}
		
		// Fish branch: time key 'Cooked Fish', messages keyed 'Fish', product COOKED_FISH.
		if (e.getItemDrop().getItemStack().getType() == Material.RAW_FISH) {
			final int size = e.getItemDrop().getItemStack().getAmount();
			if (eventp.hasPermission("bbq.use")) {
				
				d = (Integer) plugin.getConfig().get("DorviVel.Main." + "Barbeque Time." + "Cooked Fish");
				if (size > 3 && size <= 10) d += factor1;	
				else if (size > 10 && size <= 32) {
					d += factor2;
				}
				else if (size > 32) {
					d += factor3;
				}
				final Item flesh = e.getItemDrop();
				flesh.setPickupDelay(45);
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelDropListener.this.d;
					@Override
					public void run() {
				
						if (flesh.getLocation().getBlock().getRelative(0,-2,0).getType() == Material.NETHERRACK) {
							flesh.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + plugin.getConfig().get("DorviVel.Messages." + "Raw Stuff." + "Fish"));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									eventp.sendMessage(ChatColor.GREEN + "" + plugin.getConfig().get("DorviVel.Messages." + "Cooked Stuff." + "Fish"));
									flesh.remove();
									eventp.getWorld().dropItemNaturally(flesh.getLocation(), new ItemStack(Material.COOKED_FISH,size));
									}
								}, d*20);
							}
						}
					}, 40);
			}
		}
		
		// Potato branch: time key 'Cooked Potato', messages keyed 'Potato', product BAKED_POTATO.
		if (e.getItemDrop().getItemStack().getType() == Material.POTATO_ITEM) {
			final int size = e.getItemDrop().getItemStack().getAmount();
			if (eventp.hasPermission("bbq.use")) {
				
				d = (Integer) plugin.getConfig().get("DorviVel.Main." + "Barbeque Time." + "Cooked Potato");
				if (size > 3 && size <= 10) d += factor1;	
				else if (size > 10 && size <= 32) {
					d += factor2;
				}
				else if (size > 32) {
					d += factor3;
				}
				final Item flesh = e.getItemDrop();
				flesh.setPickupDelay(45);
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelDropListener.this.d;
					@Override
					public void run() {
				
						if (flesh.getLocation().getBlock().getRelative(0,-2,0).getType() == Material.NETHERRACK) {
							flesh.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + plugin.getConfig().get("DorviVel.Messages." + "Raw Stuff." + "Potato"));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									eventp.sendMessage(ChatColor.GREEN + "" + plugin.getConfig().get("DorviVel.Messages." + "Cooked Stuff." + "Potato"));
									flesh.remove();
									eventp.getWorld().dropItemNaturally(flesh.getLocation(), new ItemStack(Material.BAKED_POTATO,size));
									}
								}, d*20);
							}
						}
					}, 40);
			}
		}
		
		// The time key and cooked message use 'Bread' while the raw message uses 'Wheat', so the
		// config needs entries under both names.
		if (e.getItemDrop().getItemStack().getType() == Material.WHEAT) {
			final int size = e.getItemDrop().getItemStack().getAmount();
			if (eventp.hasPermission("bbq.use")) {
				
				d = (Integer) plugin.getConfig().get("DorviVel.Main." + "Barbeque Time." + "Bread");
				if (size > 3 && size <= 10) d += factor1;	
				else if (size > 10 && size <= 32) {
					d += factor2;
				}
				else if (size > 32) {
					d += factor3;
				}
				final Item flesh = e.getItemDrop();
				flesh.setPickupDelay(45);
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelDropListener.this.d;
					@Override
					public void run() {
				
						if (flesh.getLocation().getBlock().getRelative(0,-2,0).getType() == Material.NETHERRACK) {
							flesh.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + plugin.getConfig().get("DorviVel.Messages." + "Raw Stuff." + "Wheat"));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									eventp.sendMessage(ChatColor.GREEN + "" + plugin.getConfig().get("DorviVel.Messages." + "Cooked Stuff." + "Bread"));
									flesh.remove();
									eventp.getWorld().dropItemNaturally(flesh.getLocation(), new ItemStack(Material.BREAD,size));
									}
								}, d*20);
							}
						}
					}, 40);
			}
		}
	}
}
