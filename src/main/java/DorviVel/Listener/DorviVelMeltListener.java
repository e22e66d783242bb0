/*
 * Turns certain dropped items into a cooked product when they rest on netherrack. A single drop
 * handler checks the stack's material and picks one of seven fixed recipes. The cook time in
 * seconds comes from config, plus an extra amount that depends on how many items are in the stack.
 * For players with the "bbq.use" permission, a first task runs 40 ticks after the drop and checks
 * the block under the item. If that block is netherrack, a second task waits the cook time, then
 * swaps the item for the product. Both messages text comes from config.
 */
package DorviVel.Listener;

import me.Jalritix.DorviVel.DorviVel_2;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class DorviVelMeltListener implements Listener {
	/**
	 * Owning plugin; every config lookup and both scheduled tasks go through it.
	 */
	private DorviVel_2 plugin;
	/**
	 * Cook time in seconds for the most recent drop handled. Each handler overwrites it, and its
	 * first task copies it into a field of its own when it is scheduled.
	 */
	private int d;

	/**
	 * Registers itself with the plugin manager, so constructing the listener is all that is needed
	 * for it to start receiving drop events.
	 */
	public DorviVelMeltListener(final DorviVel_2 origin) {
		plugin = origin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Runs on every player item drop. The branches below test distinct materials, so at most one
	 * recipe runs per drop.
	 */
	@EventHandler
	private void onItemMelt(PlayerDropItemEvent e) {
		final Item thrown = e.getItemDrop();
		final Player eventp = e.getPlayer();
		// All three extra cook times are read from config on every drop, whatever the material.
		// Each is added to the base time at most once, by stack size.
		int factor1 = plugin.getConfig().getInt("DorviVel.Main.Multiple Items.Factor 1");
		int factor2 = plugin.getConfig().getInt("DorviVel.Main.Multiple Items.Factor 2");
		int factor3 = plugin.getConfig().getInt("DorviVel.Main.Multiple Items.Factor 3");
		if(thrown.getItemStack().getType() == Material.IRON_ORE) {
			// 45 ticks covers the 40-tick wait before the netherrack check, so the item can't be
			// picked up before that check runs.
			thrown.setPickupDelay(45);
			// The product stack uses this same count, so each input item yields one output item.
			final int size = thrown.getItemStack().getAmount();
			d = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Iron Ingot");
			// Stacks of 1 to 3 keep the base time; 4 to 10 add factor 1, 11 to 32 add factor 2,
			// and 33 or more add factor 3. For example, a base of 30 with a stack of 16 and factor
			// 2 set to 5 gives 35 seconds.
			if (size > 3 && size <= 10) {
				d = d + factor1;
			  }
			  else if (size > 10 && size <= 32) {
			    d = d + factor2;
			  } 
			else if (size > 32) {
			    d = d + factor3;
			  } 
			// Without the permission no task is scheduled, so only the 45-tick pickup delay
			// applies and nothing cooks.
			if (eventp.hasPermission("bbq.use")){
				// The 40-tick delay lets the thrown item land before the block beneath it is
				// tested.
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelMeltListener.this.d;
					public void run() {
						// If the item is not on netherrack at this moment, nothing further happens
						// and it can be picked up once the 45 ticks run out.
						if (thrown.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.NETHERRACK) {
							// The pickup delay is d*25 ticks, while the cook task below fires
							// after d*20, so the item stays unpickable until it is replaced. With
							// d = 35, that is 875 ticks against 700.
							thrown.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + 
									plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Iron"));
							// d*20 turns seconds into server ticks, at 20 ticks per second.
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									// The raw item is removed, and the product is dropped at the
									// block above where the item lay, so it lands beside the
									// netherrack rather than inside it.
									thrown.remove();
									thrown.getWorld().dropItemNaturally(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), 
											new ItemStack(Material.IRON_INGOT, size));
									eventp.sendMessage(ChatColor.GREEN + "" + 
											plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Iron"));
								}
							},d*20);
						}
					}
				}, 40L);
			}
		} 
		// Same flow as the iron branch, with its own time key: gold ore cooks into the same number
		// of gold ingots.
		if(thrown.getItemStack().getType() == Material.GOLD_ORE) {
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			d = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Gold Ingot");
			if (size > 3 && size <= 10) {
				d = d + factor1;
			  }
			  else if (size > 10 && size <= 32) {
			    d = d + factor2;
			  } 
			else if (size > 32) {
			    d = d + factor3;
			  } 
			if (eventp.hasPermission("bbq.use")){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelMeltListener.this.d;
					public void run() {
						if (thrown.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.NETHERRACK) {
							thrown.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + 
									plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Gold"));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									thrown.remove();
									thrown.getWorld().dropItemNaturally(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), 
											new ItemStack(Material.GOLD_INGOT, size));
									eventp.sendMessage(ChatColor.GREEN + "" + 
											plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Gold"));
								}
							},d*20);
						}
					}
				}, 40L);
			}
		} 
		// Cobblestone cooks into plain stone, timed by the "Clean Stone" key. Its raw message is
		// read from "Cobblestone" and its cooked message from "Cleanstone".
		if(thrown.getItemStack().getType() == Material.COBBLESTONE) {
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			d = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Clean Stone");
			if (size > 3 && size <= 10) {
				d = d + factor1;
			  }
			  else if (size > 10 && size <= 32) {
			    d = d + factor2;
			  } 
			else if (size > 32) {
			    d = d + factor3;
			  } 
			// Each branch schedules its own tasks, which copy d when they are created. A later
			// drop of a different material therefore can't change this stack's timing.
			if (eventp.hasPermission("bbq.use")){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelMeltListener.this.d;
					public void run() {
						if (thrown.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.NETHERRACK) {
							thrown.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + 
									plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Cobblestone"));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									thrown.remove();
									thrown.getWorld().dropItemNaturally(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), 
											new ItemStack(Material.STONE, size));
									eventp.sendMessage(ChatColor.GREEN + "" + 
											plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Cleanstone"));
								}
							},d*20);
						}
					}
				}, 40L);
			}
		} 
		// Sand cooks into glass, one glass per sand item, timed by the "Glass" key.
		if(thrown.getItemStack().getType() == Material.SAND) {
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			d = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Glass");
			if (size > 3 && size <= 10) {
				d = d + factor1;
			  }
			  else if (size > 10 && size <= 32) {
			    d = d + factor2;
			  } 
			else if (size > 32) {
			    d = d + factor3;
			  } 
			if (eventp.hasPermission("bbq.use")){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelMeltListener.this.d;
					public void run() {
						if (thrown.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.NETHERRACK) {
							thrown.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + 
									plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Sand"));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									thrown.remove();
									thrown.getWorld().dropItemNaturally(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), 
											new ItemStack(Material.GLASS, size));
									eventp.sendMessage(ChatColor.GREEN + "" + 
											plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Glass"));
								}
							},d*20);
						}
					}
				}, 40L);
			}
		} 
		// Clay balls cook into clay bricks, timed by the "Bricks" key and using the "Bricks"
		// messages at both stages.
		if(thrown.getItemStack().getType() == Material.CLAY_BALL) {
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			d = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Bricks");
			if (size > 3 && size <= 10) {
				d = d + factor1;
			  }
			  else if (size > 10 && size <= 32) {
			    d = d + factor2;
			  } 
			else if (size > 32) {
			    d = d + factor3;
			  } 
			if (eventp.hasPermission("bbq.use")){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelMeltListener.this.d;
					public void run() {
						if (thrown.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.NETHERRACK) {
							thrown.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + 
									plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Bricks"));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									thrown.remove();
									thrown.getWorld().dropItemNaturally(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), 
											new ItemStack(Material.CLAY_BRICK, size));
									eventp.sendMessage(ChatColor.GREEN + "" + 
											plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Bricks"));
								}
							},d*20);
						}
					}
				}, 40L);
			}
		} 
		// Nether bricks melt to netherrack, which is also the block the item must rest on.
		if(thrown.getItemStack().getType() == Material.NETHER_BRICK_ITEM) {
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			// The time key is named after the product, "Netherrack", as in the other branches, not
			// after the nether brick input.
			d = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Netherrack");
			if (size > 3 && size <= 10) {
				d = d + factor1;
			  }
			  else if (size > 10 && size <= 32) {
			    d = d + factor2;
			  } 
			else if (size > 32) {
			    d = d + factor3;
			  } 
			if (eventp.hasPermission("bbq.use")){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelMeltListener.this.d;
					public void run() {
						// Here the input and the block under it can be the same material, since
						// nether brick is not netherrack. The check looks only at the block below,
						// not at the dropped item.
						if (thrown.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.NETHERRACK) {
							thrown.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + 
									plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Netherbricks"));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									thrown.remove();
									thrown.getWorld().dropItemNaturally(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), 
											new ItemStack(Material.NETHERRACK, size));
									eventp.sendMessage(ChatColor.GREEN + "" + 
											plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Netherrack"));
								}
							},d*20);
						}
					}
				}, 40L);
			}
		} 
		// Logs cook into coal, one coal per log, timed by the "Coal" key.
		if(thrown.getItemStack().getType() == Material.LOG) {
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			d = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Coal");
			if (size > 3 && size <= 10) {
				d = d + factor1;
			  }
			  else if (size > 10 && size <= 32) {
			    d = d + factor2;
			  } 
			else if (size > 32) {
			    d = d + factor3;
			  } 
			if (eventp.hasPermission("bbq.use")){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					final int d = DorviVelMeltListener.this.d;
					public void run() {
						// As in every branch, the netherrack test is made only once, 40 ticks
						// after the drop. If the item is moved during the cook time, the product
						// still appears above wherever it then lies.
						if (thrown.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.NETHERRACK) {
							thrown.setPickupDelay(d*25);
							eventp.sendMessage(ChatColor.GOLD + "" + 
									plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Coal"));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
									thrown.remove();
									thrown.getWorld().dropItemNaturally(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), 
											new ItemStack(Material.COAL, size));
									eventp.sendMessage(ChatColor.GREEN + "" + 
											plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Coal"));
								}
							},d*20);
						}
					}
				}, 40L);
			}
		} 
	}
}
