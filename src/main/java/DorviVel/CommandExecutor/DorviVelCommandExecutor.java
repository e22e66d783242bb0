/*
 * Answers the Barbeque and BBQ commands for a player sender. With no arguments it prints plugin
 * info, with a single 'recipes' or 'recipe' argument it adds one plain book to the inventory, and
 * any other argument list gets a red error message. Each of these cases returns true; only a
 * non-player sender or another command name yields false.
 */
package DorviVel.CommandExecutor;

import me.Jalritix.DorviVel.DorviVel_2;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DorviVelCommandExecutor {
	
	private DorviVel_2 plugin;
	
	public DorviVelCommandExecutor(DorviVel_2 origin) {
		this.plugin = origin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		
		// Console and other non-player senders get false, as in DorviVel_2.onCommand.
		if (!(sender instanceof Player)) {
			return false;
		}
		
		Player p = (Player) sender;
			
		// Both names are compared ignoring case, so '/bbq' and '/BARBEQUE' take the same path.
		if (cmd.getName().equalsIgnoreCase("Barbeque") || cmd.getName().equalsIgnoreCase("BBQ")) {
			if (args.length == 0) {
				
				p.sendMessage(ChatColor.GOLD + "DorviVel Plugin Info:");
				p.sendMessage("Plugin Created by 'GrillMaster42'");
				p.sendMessage("Contact me on the Bukkit Forum for help!");
				p.sendMessage("View '/barbeque recipes' for further information");
				return true;
			}
			else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("recipes") || args[0].equalsIgnoreCase("recipe")) {
					
					// The book handed out as the 'Book of Recipes'
					p.getInventory().addItem(new ItemStack(Material.BOOK, 1));
					// addItem does not drop a book that does not fit in a full inventory, yet this
					// message is sent either way.
					p.sendMessage(ChatColor.GOLD + "You recieved the 'Book of Recipes'");
					return true;
				}
				else {
					p.sendMessage(ChatColor.RED + "This is not a valid command. View '/barbeque' for further information!");
					return true;
				}
			}
			else {
				p.sendMessage(ChatColor.RED + "This is not a valid command. View '/barbeque' for further information!");
				return true;
			}
		}
		return false;
	}

}
