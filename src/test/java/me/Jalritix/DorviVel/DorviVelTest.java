/*
 * Drives the plug-in end to end: each test builds a server folder in a temporary directory,
 * optionally with a prewritten config.yml, feeds console lines to ConsoleHost, and checks the
 * captured output and the config.yml left on disk. The plug-in is loaded from target/classes, so
 * it must be built first. The host disables the plug-in when input ends, so several assertions end
 * on the deactivation line to prove nothing else was printed. Each "wait N" runs 20 ticks per
 * second of N.
 */
package me.Jalritix.DorviVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ConsoleHost;

/** Runs the plug-in in the stand-in server's console host, loaded by its plugin.yml, in a world named farcry. */
public class DorviVelTest {
	/**
	 * Each test gets fresh folders, deleted afterwards, so no config.yml leaks from one test into
	 * another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * With a null config the plug-in's first enable writes its defaults; otherwise the string
	 * becomes the whole config.yml.
	 */
	private File server(String config) throws IOException {
		File folder = tmp.newFolder();
		write(new File(folder, "server.properties"), "level-name=farcry\n");
		if (config != null) write(new File(folder, "plugins/DorviVel/config.yml"), config);
		return folder;
	}

	private static void write(File file, String text) throws IOException {
		// Files.write creates no folders, so plugins/DorviVel is made first.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String config(File folder) throws IOException {
		return new String(Files.readAllBytes(new File(folder, "plugins/DorviVel/config.yml").toPath()), StandardCharsets.UTF_8);
	}

	private static String run(File folder, String... lines) throws Exception {
		// Every message is printed through System.out, so it is swapped for a buffer; the finally
		// block restores it even if the host throws.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new ConsoleHost(folder, new File("target/classes")).run(new StringReader(String.join("\n", lines)));
		} finally {
			System.setOut(console);
		}
		return printed.toString("UTF-8");
	}

	/** The lines were printed one after another. */
	private static void assertPrinted(String printed, String... lines) {
		// Newlines on both sides make the expected lines match whole printed lines, one right
		// after another, so "a" never matches a printed line "xa".
		assertTrue(printed, ("\n" + printed).contains("\n" + String.join("\n", lines) + "\n"));
	}

	@Test
	public void enableWritesTheDefaultsAndKeepsWhatTheOwnerEdited() throws Exception {
		File folder = server(null);
		String printed = run(folder);
		assertPrinted(printed, "[DorviVel]Plugin written by [EmberFox]", "[DorviVel]Plugin activated!",
				"[DorviVel]You are now able to use 'DorviVel' at version 1.0 !",
				"[DorviVel]Plugin deactivated!", "[DorviVel]You are no longer able to grill meals!");
		String config = config(folder);
		for (String line : new String[] {"DorviVel:", "  Main:", "    Disable Furnaces [FOOD]: false", "      Cooked Pork: 20",
				"      Factor 3: 90", "    Enable Ore Melting: true", "      Cactus Green [NOT IMPLEMENTED YET!]: 10",
				"      Netherbricks: Netherbricks can be burned to Netherrack", "      Cleanstone: This smooth stone is a perfect material for houses!"}) {
			assertTrue(line, config.contains(line + "\n"));
		}

		// The second run reads the edited time and its save keeps it, so the defaults fill only
		// missing keys.
		write(new File(folder, "plugins/DorviVel/config.yml"), config.replace("Cooked Pork: 20", "Cooked Pork: 99"));
		assertPrinted(run(folder, "/bbq recipes"), "Cooking Times:", "Raw Pork > 99 sec.");
		assertTrue(config(folder).contains("Cooked Pork: 99\n"));
	}

	@Test
	public void barbequeAnswersEachArgumentAndPermission() throws Exception {
		// "recipe" without the s still lists the recipes; extra needs bbq.extra and then gives one
		// cooked chicken; the last four commands each print one line, and the plain bbq comes from
		// the console.
		String printed = run(server(null), "/barbeque", "/bbq recipe", "/bbq extra", "perm bbq.extra true", "/bbq extra",
				"inventory", "/bbq a b", "/bbq nope", "perm bbq.recipes false", "/bbq recipes", "bbq");
		assertPrinted(printed, "DorviVel Plugin Info:", "Plugin Created by 'EmberFox'", "Contact me on the Bukkit Forum for help!",
				"View '/barbeque recipes' for further information", "You can cook raw meat, potatoes and wheat at bbq places");
		assertPrinted(printed, "Nether Bricks > 30 sec.", "You are not allowed to taste the 'asian chicken'",
				"Wondering why the chat color of the barbeque plugin is gold?",
				"A 'golden' grilled chicken, roasted with asian spices <3", "COOKED_CHICKEN(366) x1",
				"This is not a valid command. View '/barbeque' for further information!",
				"/bbq [recipes|extra]", "/bbq [recipes|extra]", "/bbq [recipes|extra]", "[DorviVel]Plugin deactivated!");
	}

	private List<String> furnaceResults(String config) throws Exception {
		List<String> results = new ArrayList<String>();
		for (String line : run(server(config), "recipes").split("\n")) {
			// The greedy .* strips up to the last space, so "furnace PORK -> GRILLED_PORK" becomes
			// GRILLED_PORK; crafting lines stay whole.
			if (line.contains(" -> ")) results.add(line.startsWith("furnace") ? line.replaceAll(".* ", "") : line);
		}
		return results;
	}

	@Test
	public void furnaceSwitchesRemoveOnlyTheirFurnaceRecipes() throws Exception {
		// FOOD removes the five cooked foods, ORES removes iron through clay brick but keeps
		// nether brick, and the bread crafting recipe stays under both.
		assertEquals(Arrays.asList("GRILLED_PORK", "COOKED_BEEF", "COOKED_CHICKEN", "COOKED_FISH", "BAKED_POTATO", "IRON_INGOT",
				"GOLD_INGOT", "COAL", "GLASS", "STONE", "CLAY_BRICK", "NETHER_BRICK_ITEM", "crafting -> BREAD"), furnaceResults(null));
		assertEquals(Arrays.asList("IRON_INGOT", "GOLD_INGOT", "COAL", "GLASS", "STONE", "CLAY_BRICK", "NETHER_BRICK_ITEM",
				"crafting -> BREAD"), furnaceResults("DorviVel:\n  Main:\n    Disable Furnaces [FOOD]: true\n"));
		assertEquals(Arrays.asList("GRILLED_PORK", "COOKED_BEEF", "COOKED_CHICKEN", "COOKED_FISH", "BAKED_POTATO",
				"NETHER_BRICK_ITEM", "crafting -> BREAD"), furnaceResults("DorviVel:\n  Main:\n    Disable Furnaces [ORES]: true\n"));
	}

	@Test
	public void barbequePlacesAreFoundAndSaved() throws Exception {
		File folder = server(null);
		String printed = run(folder, "block 3 10 4 NETHERRACK", "block 7 20 8 NETHERRACK", "reload");
		assertPrinted(printed, "New Barbeque Place registered at 3 | 10 | 4 !");
		assertPrinted(printed, "New Barbeque Place registered at 7 | 20 | 8 !");
		String config = config(folder);
		assertTrue(config, config.contains("    Number: 2\n"));
		// Each place is saved one block above its netherrack: the block at y 10 is stored with y
		// 11.0.
		assertTrue(config, config.contains("    BarbequePlace0:\n      world: farcry\n      x: 3.0\n      y: 11.0\n      z: 4.0\n"));
		assertTrue(config, config.contains("    BarbequePlace1:\n      world: farcry\n      x: 7.0\n      y: 21.0\n      z: 8.0\n"));

		// A world named world instead of farcry starts with no places and saves Number: 0.
		folder = server(null);
		write(new File(folder, "server.properties"), "level-name=world\n");
		assertPrinted(run(folder), "0 Barbeque Places initialized!", "Barbeque Places sucessfully initialized!",
				"[DorviVel]Plugin written by [EmberFox]");
		assertTrue(config(folder).contains("    Number: 0\n"));
	}

	/**
	 * Netherrack under stone; drops at y 2 lie on the stone.
	 */
	private static final String[] GRILL = {"block 0 0 0 NETHERRACK", "block 0 1 0 STONE"};

	private static String[] with(String[] start, String... lines) {
		List<String> all = new ArrayList<String>(Arrays.asList(start));
		all.addAll(Arrays.asList(lines));
		return all.toArray(new String[0]);
	}

	@Test
	public void rawPorkOnTheGrillIsCookedAfterItsTime() throws Exception {
		// Cooked Pork defaults to 20: three pork are still raw after 21 seconds, and after 22 a
		// grilled stack of three lies at the same block.
		String printed = run(server(null), with(GRILL, "drop 319 3 0 2 0", "wait 2", "wait 19", "items", "wait 1", "items"));
		assertPrinted(printed, "Your pork is beeing grilled now...", "PORK(319) x3 at 0 2 0",
				"Your pork should be fine now!", "GRILLED_PORK(320) x3 at 0 2 0", "[DorviVel]Plugin deactivated!");
	}

	@Test
	public void oresOnNetherrackAreMelted() throws Exception {
		// Ores at y 1 lie on bare netherrack, and their results appear one block up.
		String printed = run(server(null), "block 0 0 0 NETHERRACK", "drop IRON_ORE 1 0 1 0", "drop GOLD_ORE 2 0 1 0",
				"drop COBBLESTONE 3 0 1 0", "drop SAND 1 0 1 0", "drop CLAY_BALL 2 0 1 0", "drop 405 3 0 1 0", "drop LOG 1 0 1 0",
				"wait 62", "items");
		// Results print in the order they were dropped, so this order follows when each melt
		// ended; item 405 becomes netherrack.
		assertPrinted(printed, "Shiny iron has been melted!", "COAL(263) x1 at 0 2 0",
				"CLAY_BRICK(336) x2 at 0 2 0", "STONE(1) x3 at 0 2 0", "GLASS(20) x1 at 0 2 0", "NETHERRACK(87) x3 at 0 2 0",
				"GOLD_INGOT(266) x2 at 0 2 0", "IRON_INGOT(265) x1 at 0 2 0", "[DorviVel]Plugin deactivated!");
	}

	@Test
	public void aStackOfTwentyTakesTheSecondSurcharge() throws Exception {
		String printed = run(server(null), with(GRILL, "drop RAW_BEEF 20 0 2 0", "wait 76", "items", "wait 1", "items"));
		assertPrinted(printed, "RAW_BEEF(363) x20 at 0 2 0", "The beef should be roasted by now!", "COOKED_BEEF(364) x20 at 0 2 0");
	}

	@Test
	public void nothingIsCookedOffTheGrillOrWithoutPermission() throws Exception {
		// Pork at y 3 is off the grill, and once bbq.use is refused nothing cooks; the enable line
		// right before the items shows no message was printed.
		String printed = run(server(null), with(GRILL, "drop 319 1 0 3 0", "perm bbq.use false", "drop 319 2 0 2 0",
				"drop IRON_ORE 1 0 1 0", "wait 70", "items"));
		assertPrinted(printed, "[DorviVel]You are now able to use 'DorviVel' at version 1.0 !", "PORK(319) x1 at 0 3 0",
				"PORK(319) x2 at 0 2 0", "IRON_ORE(15) x1 at 0 1 0", "[DorviVel]Plugin deactivated!");
	}

	@Test
	public void nothingMeltsWhenMeltingIsOff() throws Exception {
		String printed = run(server("DorviVel:\n  Main:\n    Enable Ore Melting: false\n"), "block 0 0 0 NETHERRACK",
				"drop LOG 1 0 1 0", "wait 20", "items");
		assertPrinted(printed, "[DorviVel]You are now able to use 'DorviVel' at version 1.0 !", "LOG(17) x1 at 0 1 0",
				"[DorviVel]Plugin deactivated!");
	}

	@Test
	public void overlappingDropsKeepTheirOwnTimeAndAmount() throws Exception {
		// Pork, beef and iron keep their own timers and amounts; the pile at 9 9 9 lies on no
		// netherrack and is still whole at 23 seconds.
		String printed = run(server(null), with(GRILL, "block 5 0 5 NETHERRACK", "drop 319 3 0 2 0", "drop RAW_BEEF 5 0 2 0",
				"drop IRON_ORE 1 5 1 5", "drop RAW_CHICKEN 1 9 9 9", "drop WHEAT 1 9 9 9", "drop LOG 1 9 9 9", "wait 23", "items",
				"wait 40", "items"));
		// At 23 seconds only the pork is done, and its result is listed after the waiting items;
		// by 63 seconds the beef and the iron, one block up, follow it.
		assertPrinted(printed, "RAW_BEEF(363) x5 at 0 2 0", "IRON_ORE(15) x1 at 5 1 5", "RAW_CHICKEN(365) x1 at 9 9 9",
				"WHEAT(296) x1 at 9 9 9", "LOG(17) x1 at 9 9 9", "GRILLED_PORK(320) x3 at 0 2 0");
		assertPrinted(printed, "GRILLED_PORK(320) x3 at 0 2 0", "COOKED_BEEF(364) x5 at 0 2 0", "IRON_INGOT(265) x1 at 5 2 5");
	}
}
