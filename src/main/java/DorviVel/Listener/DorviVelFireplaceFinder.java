package DorviVel.Listener;

import me.Jalritix.DorviVel.DorviVel_2;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Listener;

/**
 * Scans one named world at construction and stores the block above each netherrack block in the
 * config as a barbeque place. A server without that world gets none.
 */
public class DorviVelFireplaceFinder implements Listener {
	
	private DorviVel_2 plugin;
	/**
	 * This field is never set; the loop writes to a local of the same name.
	 */
	public Location burnSurfaceLoc;
	int number = 0;
	
	public DorviVelFireplaceFinder(DorviVel_2 origin) {
		this.plugin = origin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		
		// Scan the area for netherrack and register the block above each one as a barbeque place
		final World fc = plugin.getServer().getWorld("farcry");
		// Covers x and z from 0 to 1000 and y from 0 to 127, about 128 million block reads during
		// plugin setup.
		if (fc != null)
		for (int x = 0; x <= 1000; x++) {
			for (int z = 0; x <= 1000 && z <= 1000; z++) {
				for (int y = 0; y <= 127; y++) {
					Block barbequePlace = fc.getBlockAt(x, y, z);
					if (barbequePlace.getType() == Material.NETHERRACK) {
						
						Block burnSurface = barbequePlace.getRelative(BlockFace.UP);
						Location burnSurfaceLoc = burnSurface.getLocation();
						// Each find saves the whole config to disk, and each also broadcasts to
						// all players.
						setLocToConfig(burnSurfaceLoc, number);
						number += 1;
						plugin.getServer().broadcastMessage("New Barbeque Place registered at " + x + " | " + y + " | " + z + " !");
						System.out.println("New Barbeque Place registered at " + x + " | " + y + " | " + z + " !");

						}
					}
				}
			}
		// Number is the count of places, so valid keys run BarbequePlace0 to
		// BarbequePlace(Number-1).
		plugin.getConfig().set("DorviVel." + "Locations." + "Number", number);
		plugin.saveConfig();
		System.out.println(number + " Barbeque Places initialized!");
		
		System.out.println("Barbeque Places sucessfully initialized!");
		}
	
	/**
	 * Stores the location under DorviVel.Locations.BarbequePlace followed by the index, then
	 * saves the config.
	 */
	public void setLocToConfig(Location loc, int number) {
		plugin.getConfig().set("DorviVel." + "Locations." + "BarbequePlace" + number, loc);
		plugin.saveConfig();
		}
	}
