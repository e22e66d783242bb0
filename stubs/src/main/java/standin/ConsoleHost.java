// Stand-in for a Bukkit server: a console host that loads one plug-in jar by its plugin.yml and runs it in one world,
// written from DorviVel's calls (Bukkit is served by no registry here). Started in a server folder as
// java -jar bukkit-stand-in.jar <plug-in jar or classes folder>; the lines it reads are listed in the README.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleHost {
	/** The vanilla furnace recipes of the items DorviVel names, as {input id, result id}. */
	private static final int[][] FURNACE = {{319, 320}, {363, 364}, {365, 366}, {349, 350}, {392, 393}, {15, 265},
			{14, 266}, {17, 263}, {12, 20}, {4, 1}, {337, 336}, {87, 405}};

	private final File folder;
	private final Server server;
	private final World world;
	private final PluginDescriptionFile description;
	private final Class<?> mainClass;
	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
	private final Player player;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(ChatColor.stripColor(message));
		}
	};
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		new ConsoleHost(new File("."), new File(args[0])).run(new InputStreamReader(System.in));
	}

	public ConsoleHost(File folder, File pluginFile) throws Exception {
		this.folder = folder;
		Properties properties = new Properties();
		File propertiesFile = new File(folder, "server.properties");
		if (propertiesFile.exists()) {
			try (Reader in = new FileReader(propertiesFile)) {
				properties.load(in);
			}
		}
		world = new World(properties.getProperty("level-name", "world"));
		server = new Server(world);
		Bukkit.setServer(server);
		// Only these twelve furnace recipes and one bread recipe exist here, a small part of a
		// vanilla server's list.
		for (int[] recipe : FURNACE) {
			server.addRecipe(new FurnaceRecipe(new ItemStack(recipe[1], 1), Material.getMaterial(recipe[0])));
		}
		server.addRecipe(new Recipe() {
			public ItemStack getResult() {
				return new ItemStack(Material.BREAD, 1);
			}
		});
		URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
		description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		mainClass = Class.forName(description.getMain(), true, loader);
		for (Map.Entry<String, Map<String, Object>> permission : description.getPermissions().entrySet()) {
			// Only a default of true grants the permission here; Bukkit also knows op and not op,
			// and treats a missing default as op.
			permissions.put(permission.getKey(), Boolean.TRUE.equals(permission.getValue().get("default")));
		}
		player = new Player(world, permissions);
		enable();
	}

	private void enable() throws Exception {
		// Reload builds a new instance of the class that was loaded once, so its static fields
		// keep their values; Bukkit's reload loads the plug-in's classes again in a new class
		// loader.
		plugin = (JavaPlugin) mainClass.getDeclaredConstructor().newInstance();
		plugin.initialize(server, description, new File(folder, "plugins/" + description.getName()));
		server.getPluginManager().enablePlugin(plugin);
	}

	/** Reads lines until stop or the end of input, then disables the plug-in. */
	public void run(Reader input) throws Exception {
		BufferedReader in = new BufferedReader(input);
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				perform(line.trim());
			} catch (RuntimeException e) {
				System.out.println("Could not read '" + line + "': " + e);
			}
		}
		server.getPluginManager().disablePlugin(plugin);
	}

	private void perform(String line) throws Exception {
		String[] words = line.split("\\s+");
		if (words[0].equals("block")) {
			world.setType(number(words[1]), number(words[2]), number(words[3]), material(words[4]));
		} else if (words[0].equals("drop")) {
			Location at = new Location(world, number(words[3]), number(words[4]), number(words[5]));
			Item item = world.dropItemNaturally(at, new ItemStack(material(words[1]), number(words[2])));
			server.getPluginManager().callEvent(new PlayerDropItemEvent(player, item));
		} else if (words[0].equals("wait")) {
			for (int tick = 0; tick < 20 * number(words[1]); tick++) server.getScheduler().tick();
		} else if (words[0].equals("perm")) {
			permissions.put(words[1], Boolean.parseBoolean(words[2]));
		} else if (words[0].equals("items")) {
			for (Item item : world.getEntities()) {
				Location at = item.getLocation();
				System.out.println(item.getItemStack() + " at " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
			}
		} else if (words[0].equals("inventory")) {
			for (ItemStack stack : player.getInventory().getContents()) System.out.println(stack);
		} else if (words[0].equals("recipes")) {
			for (Iterator<Recipe> it = server.recipeIterator(); it.hasNext();) {
				Recipe recipe = it.next();
				String kind = recipe instanceof FurnaceRecipe ? "furnace " + ((FurnaceRecipe) recipe).getInput().getType() : "crafting";
				System.out.println(kind + " -> " + recipe.getResult().getType());
			}
		} else if (words[0].equals("reload")) {
			server.getPluginManager().disablePlugin(plugin);
			enable();
		} else if (!line.isEmpty()) {
			command(line.startsWith("/") ? player : console, line.replaceFirst("^/", "").split("\\s+"));
		}
	}

	/** A command that its plug-in does not handle shows its usage from plugin.yml. */
	private void command(CommandSender sender, String[] words) {
		String label = words[0].toLowerCase();
		Map<String, Object> command = description.getCommands().get(label);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
		}
	}

	private static int number(String word) {
		return Integer.parseInt(word);
	}

	private static Material material(String word) {
		return word.matches("\\d+") ? Material.getMaterial(number(word)) : Material.valueOf(word.toUpperCase());
	}
}
