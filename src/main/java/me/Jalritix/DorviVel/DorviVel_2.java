/*
 * Sets up a Bukkit plugin in which players cook food and melt ores at barbecue places instead of
 * in furnaces. On enable, it loads config defaults before anything else, because the
 * furnace-removal flags and the melting toggle are read right after that. It then removes matching
 * furnace recipes from the server and constructs three listener objects, passing itself to each.
 * The command handler answers /barbeque and /bbq for players only, and shows cooking and melting
 * times from the same config.
 */
package me.Jalritix.DorviVel;

import DorviVel.Listener.DorviVelDropListener;
import DorviVel.Listener.DorviVelFireplaceFinder;
import DorviVel.Listener.DorviVelMeltListener;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Implements Listener so that the registerEvents call in onEnable can take the plugin itself as
 * the listener argument.
 */
public class DorviVel_2 extends JavaPlugin implements Listener{

	/**
	 * Only prints to standard output; there is no state to release or save here.
	 */
	public void onDisable(){
		System.out.println("[DorviVel]Plugin deactivated!");
		System.out.println("[DorviVel]You are no longer able to grill meals!");
	}
	
	public void onEnable(){	
		
		// Registration comes before loadConfig and does not depend on any config value.
		this.getServer().getPluginManager().registerEvents(this, this);
        
        // Must run before the getBoolean calls below. Without the defaults in place, a missing
        // 'Enable Ore Melting' key would read as false instead of its default of true.
        loadConfig();
        
        // Defaults to false, so food furnace recipes stay unless the server owner sets this to
        // true.
        if(getConfig().getBoolean("DorviVel.Main.Disable Furnaces [FOOD]")){
        	    
        	// A fresh iterator over every recipe the server knows. This includes crafting recipes,
        	// which the instanceof check below filters out.
        	Iterator<Recipe> it = Bukkit.recipeIterator();  
        	     
        	Recipe recipe;  
        	     
        	while (it.hasNext()) {  
        	            
        		recipe = it.next();  
        	    
        		if (recipe instanceof FurnaceRecipe){  
        	         
        			// Matches on the result type only, so every furnace recipe yielding one of
        			// these six materials is dropped, whatever its input.
        			if (recipe.getResult().getType() == Material.COOKED_BEEF || recipe.getResult().getType() == Material.COOKED_CHICKEN || recipe.getResult().getType() == Material.COOKED_FISH || recipe.getResult().getType() == Material.BAKED_POTATO || recipe.getResult().getType() == Material.BREAD || recipe.getResult().getType() == Material.GRILLED_PORK){  
        				      
        				// Removing through the iterator is how Bukkit deletes a recipe while
        				// walking the list; the removal lasts until the server reloads its
        				// recipes.
        				it.remove();  
        			}  
        		}  
        	}  
        }
        
        // A second full scan with its own iterator, independent of the food flag. With both flags
        // true, the recipe list is walked twice.
        if(getConfig().getBoolean("DorviVel.Main.Disable Furnaces [ORES]")){
        	    
        	Iterator<Recipe> it = Bukkit.recipeIterator();  
        	     
        	Recipe recipe;  
        	     
        	while (it.hasNext()) {  
        	            
        		recipe = it.next();  
        	    
        		if (recipe instanceof FurnaceRecipe){  
        	         
        			// Seven result types, checked the same way as the food pass: a recipe goes if
        			// its output matches, regardless of input.
        			if (recipe.getResult().getType() == Material.IRON_INGOT || recipe.getResult().getType() == Material.GOLD_INGOT || recipe.getResult().getType() == Material.COAL || recipe.getResult().getType() == Material.GLASS || recipe.getResult().getType() == Material.STONE || recipe.getResult().getType() == Material.CLAY_BRICK || recipe.getResult().getType() == Material.NETHERRACK){  
        				      
        				it.remove();  
        			}  
        		}  
        	}  
        }
        
        // Defaults to true. When false, the melt listener is never constructed, but the ORES flag
        // above still applies on its own.
        if(getConfig().getBoolean("DorviVel.Main.Enable Ore Melting")){ 
        	new DorviVelMeltListener(this);
        }

        
        // Both objects are built unconditionally with this plugin as their argument, and no
        // reference to them is kept here.
        new DorviVelDropListener(this);
        new DorviVelFireplaceFinder(this);
            
        // The description is read from the plugin.yml packaged with the plugin; authors and
        // version come from there.
        PluginDescriptionFile descFile = this.getDescription();

        // getAuthors returns a list, so it prints in list form with square brackets.
        System.out.println("[DorviVel]Plugin written by " + descFile.getAuthors());
        System.out.println("[DorviVel]Plugin activated!");
        System.out.println("[DorviVel]You are now able to use 'DorviVel' at version " + descFile.getVersion() + " !");
    }
	
	
	/**
	 * Returning true means the command was handled. Returning false makes Bukkit show the
	 * command's usage text. Console and other non-player senders always get false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args){
		
		if(!(sender instanceof Player)){
			return false;
		}
		
		Player p = (Player) sender;
	    
        // Both names are compared case-insensitively, so '/BBQ' and '/barbeque' reach the same
        // branches.
        if(cmd.getName().equalsIgnoreCase("Barbeque") || cmd.getName().equalsIgnoreCase("BBQ")){
			
        	// With no arguments, any player gets the info text; no permission is checked.
        	if(args.length == 0){
        		
        		p.sendMessage(ChatColor.GOLD + "DorviVel Plugin Info:");
        		p.sendMessage(ChatColor.GOLD + "Plugin Created by 'EmberFox'");
        		p.sendMessage(ChatColor.GOLD + "Contact me on the Bukkit Forum for help!");
        		p.sendMessage(ChatColor.GOLD + "View '/barbeque recipes' for further information");
        		return true;
        	}
        	else if(args.length == 1){
        		// The permission is part of the same condition. A player without bbq.recipes who
        		// types 'recipes' skips this branch, fails the 'extra' test, and ends at return
        		// false, which shows the usage text.
        		if(p.hasPermission("bbq.recipes") && (args[0].equalsIgnoreCase("recipes") || args[0].equalsIgnoreCase("recipe"))){
        			p.sendMessage(ChatColor.GOLD + "You can cook raw meat, potatoes and wheat at bbq places");
        			p.sendMessage(ChatColor.GOLD + "Simply throw them onto the grill surface with your 'q' button");
        			p.sendMessage(ChatColor.GOLD + "and watch them beeing roasted...");
        			p.sendMessage(ChatColor.RED + "Cooking Times:");
        			// get returns the stored object, and string concatenation prints it as-is;
        			// with the default of 20 the line reads 'Raw Pork > 20 sec.'.
        			p.sendMessage(ChatColor.GREEN + "Raw Pork > " + getConfig().get("DorviVel.Main.Barbeque Time.Cooked Pork") + " sec.");
        			p.sendMessage(ChatColor.GREEN + "Raw Chicken > " + getConfig().get("DorviVel.Main.Barbeque Time.Cooked Chicken") + " sec.");
        			p.sendMessage(ChatColor.GREEN + "Raw Beef > " + getConfig().get("DorviVel.Main.Barbeque Time.Cooked Beef") + " sec.");
        			p.sendMessage(ChatColor.GREEN + "Raw Fish > " + getConfig().get("DorviVel.Main.Barbeque Time.Cooked Fish") + " sec.");
        			p.sendMessage(ChatColor.GREEN + "Potato > " + getConfig().get("DorviVel.Main.Barbeque Time.Cooked Potato") + " sec.");
        			p.sendMessage(ChatColor.GREEN + "Wheat > " + getConfig().get("DorviVel.Main.Barbeque Time.Bread") + " sec.");
        			p.sendMessage(ChatColor.RED + "Melting Times:");
        			// Each line pairs the raw input with the config key of its product; for
        			// example, Cobblestone shows the 'Clean Stone' time.
        			p.sendMessage(ChatColor.GREEN + "Cobblestone > " + getConfig().get("DorviVel.Main.Melting Time.Clean Stone") + " sec.");
        			p.sendMessage(ChatColor.GREEN + "Iron Ore > " + getConfig().get("DorviVel.Main.Melting Time.Iron Ingot") + " sec.");
        			p.sendMessage(ChatColor.GREEN + "Gold Ore > " + getConfig().get("DorviVel.Main.Melting Time.Gold Ingot") + " sec.");
        			p.sendMessage(ChatColor.GREEN + "Sand > " + getConfig().get("DorviVel.Main.Melting Time.Glass") + " sec.");
        			p.sendMessage(ChatColor.GREEN + "Clay > " + getConfig().get("DorviVel.Main.Melting Time.Bricks") + " sec.");
        			p.sendMessage(ChatColor.GREEN + "Nether Bricks > " + getConfig().get("DorviVel.Main.Melting Time.Netherrack") + " sec.");
        			
        			return true;	
        		}
        		else if(args[0].equalsIgnoreCase("extra")){
        			// The permission is checked inside this branch, so a player without it still
        			// gets a reply, and the command counts as handled.
        			if(p.hasPermission("bbq.extra")){
        				p.sendMessage(ChatColor.GOLD + "Wondering why the chat color of the barbeque plugin is gold?");
        				// One cooked chicken is added to the player's inventory each time the
        				// command succeeds; there is no cooldown in this code.
        				p.getInventory().addItem(new ItemStack(Material.COOKED_CHICKEN, 1));
        				p.sendMessage(ChatColor.GOLD + "A 'golden' grilled chicken, roasted with asian spices <3");
        			}
        			else{
        				p.sendMessage(ChatColor.RED + "You are not allowed to taste the 'asian chicken'");
        			}
        			return true;	
        		}
        	}
        	else if(args.length > 1){	
        		// Any call with two or more arguments lands here, whatever they are, and counts as
        		// handled.
        		p.sendMessage(ChatColor.RED + "This is not a valid command. View '/barbeque' for further information!");
        		return true;
        	}
        }
        // Reached for a single unrecognised argument, for a denied 'recipes' request, or for any
        // command name other than the two above.
        return false;
	}
	
	/**
	 * Registers every default key and then writes the file, so that config.yml lists all options
	 * for editing.
	 */
	private void loadConfig(){
		
		// The two furnace flags are read only in onEnable, so changing them takes effect on the
		// next enable.
		getConfig().addDefault("DorviVel.Main.Disable Furnaces [FOOD]", false);
		getConfig().addDefault("DorviVel.Main.Disable Furnaces [ORES]", false);
		// Times are whole numbers, displayed by the recipes command followed by 'sec.'.
		getConfig().addDefault("DorviVel.Main.Barbeque Time.Cooked Pork", 20);
		getConfig().addDefault("DorviVel.Main.Barbeque Time.Cooked Chicken", 30);
		getConfig().addDefault("DorviVel.Main.Barbeque Time.Cooked Beef", 45);
		getConfig().addDefault("DorviVel.Main.Barbeque Time.Cooked Fish", 50);
		getConfig().addDefault("DorviVel.Main.Barbeque Time.Cooked Potato", 25);
		getConfig().addDefault("DorviVel.Main.Barbeque Time.Bread", 60);
		// Integer factors stored under 'Multiple Items'; this class writes them but does not read
		// them.
		getConfig().addDefault("DorviVel.Main.Multiple Items.Factor 1", 10);
		getConfig().addDefault("DorviVel.Main.Multiple Items.Factor 2", 30);
		getConfig().addDefault("DorviVel.Main.Multiple Items.Factor 3", 90);
		getConfig().addDefault("DorviVel.Main.Enable Ore Melting", true);	
		getConfig().addDefault("DorviVel.Main.Melting Time.Coal", 10);
		getConfig().addDefault("DorviVel.Main.Melting Time.Iron Ingot", 60);
		getConfig().addDefault("DorviVel.Main.Melting Time.Gold Ingot", 45);
		getConfig().addDefault("DorviVel.Main.Melting Time.Clean Stone", 30);
		getConfig().addDefault("DorviVel.Main.Melting Time.Glass", 30);
		getConfig().addDefault("DorviVel.Main.Melting Time.Bricks", 15);
		getConfig().addDefault("DorviVel.Main.Melting Time.Netherrack", 30);
		getConfig().addDefault("DorviVel.Main.Melting Time.Cactus Green [NOT IMPLEMENTED YET!]", 10);
		// Message texts for raw and cooked items are stored as plain strings; this class writes
		// them but does not read them.
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Pork", "Your pork is beeing grilled now...");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Chicken", "Chicken...this will be a great meal...");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Beef", "The beef will taste awesome after beeing cooked...");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Fish", "Fresh fish, spiced with a prize of sea-salt...");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Potato", "This big potato will give a nice meal...");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Wheat", "This might take some time, but it will give a perfect side dish...");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Coal", "This piece of log will be perfect for burning it to coal!");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Iron", "This iron ore is strong and clean! Best for swords");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Gold", "A Luxurious gold ore. Keep an eye on other players while melting it...");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Cobblestone", "A dirty piece of cobblestone...");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Sand", "This will give a transparent block of glass!");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Bricks", "Bricks can be very usefull for creating roofs");
		getConfig().addDefault("DorviVel.Messages.Raw Stuff.Netherbricks", "Netherbricks can be burned to Netherrack");
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Pork", "Your pork should be fine now!");
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Chicken", "The chicken smells awesome, it should be cooked now!"); 
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Beef", "The beef should be roasted by now!"); 
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Fish", "The fish smells amazing! Try it!"); 
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Potato", "Cooked potato! What a great idea!"); 
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Bread", "Now this looks like bread should be like!"); 
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Coal", "The coal should be fine by now. Don't let it burn for too long!"); 
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Iron", "Shiny iron has been melted!");
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Gold", "A perfect and smooth gold ingot has been melted");
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Cleanstone", "This smooth stone is a perfect material for houses!");
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Glass", "Your sand should be melted by now...");
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Bricks", "You melted some bricks");
		getConfig().addDefault("DorviVel.Messages.Cooked Stuff.Netherrack", "Congratulations! You are now able to build your own BBQ Place");
		
		// copyDefaults(true) copies into the live config only the keys that are not already set,
		// so values a server owner has edited are kept.
		getConfig().options().copyDefaults(true);
        // Writes config.yml into the plugin's data folder, creating the file on first run and
        // adding any new default keys on later runs.
        saveConfig();	
	}
	
}
