/*
 * Drives the game's menus through Phone, which sends key codes to the shared GameScreen, paints
 * frames by hand and reads fields back by reflection. Where the path to a screen is not under
 * test, a test sets GameScreen's state directly, and toMainMenu resets it to state 2, the menu
 * later tests start from.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 1, 2, 3, 18 and 19: start, sound prompt and intro, main menu, settings, help and about. */
public class MenuJobsTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	private static void toMainMenu() throws Exception {
		Phone.call("GameScreen", "setState", 2);
	}

	@Test
	public void startRunsTheSplashThenGameScreenWithTheGuardsPassing() throws Exception {
		// The splash ends only after 2048 ms, so the start-up time measured by Phone must be at
		// least that.
		assertTrue(Phone.splashMillis >= 2048);
		assertEquals(1, Phone.num("GameMIDlet", "startCount"));
		assertTrue(Phone.cls("GameScreen").isInstance(Phone.screen));
		assertFalse((Boolean) Phone.call("GameCanvas", "isCheck0Failed"));
		assertFalse((Boolean) Phone.call("GameCanvas", "isCheck1Failed"));
		assertFalse((Boolean) Phone.call("GameCanvas", "isCheck2Failed"));
	}

	@Test
	public void soundPromptLeadsThroughTheIntroCardsToTitleAndMenu() throws Exception {
		Phone.call("GameScreen", "setState", 24);
		// At the prompt, the right soft key turns sound off and gives state -3, while key(5), the
		// code 53 for digit 5, turns it on.
		Phone.tap(Phone.SOFT_RIGHT);
		assertFalse((Boolean) Phone.get("SoundManager", "soundEnabled"));
		assertEquals(-3, Phone.state());
		Phone.call("GameScreen", "setState", 24);
		Phone.tap(Phone.key(5));
		assertTrue((Boolean) Phone.get("SoundManager", "soundEnabled"));
		Phone.frames(15);
		assertEquals(-2, Phone.state());
		Phone.tap(Phone.FIRE);
		assertEquals(-1, Phone.state());
		assertTrue(Phone.until(0, 15));
		Phone.tap(Phone.FIRE);
		assertEquals("the title waits 15 frames", 0, Phone.state());
		Phone.frames(15);
		Phone.tap(Phone.key(9));
		assertEquals(2, Phone.state());
	}

	@Test
	public void mainMenuEntriesOpenTheirScreens() throws Exception {
		// Each pair is a menu entry and the state it opens. Entry 3, for instance, is reached by
		// DOWN, digit 6, DOWN, which checks that both keys move the cursor one step, and FIRE must
		// then give state 4.
		int[][] entries = { { 0, 12 }, { 1, 12 }, { 2, 12 }, { 3, 4 }, { 4, 5 }, { 5, 15 } };
		for (int[] entry : entries) {
			toMainMenu();
			for (int i = 0; i < entry[0]; i++)
				Phone.tap(i % 2 == 0 ? Phone.DOWN : Phone.key(6));
			Phone.tap(Phone.FIRE);
			assertEquals(entry[1], Phone.state());
			// Entries 0 to 2 share state 12 and differ only in selectMode, which must equal the
			// entry.
			if (entry[1] == 12)
				assertEquals(entry[0], Phone.num("GameScreen", "selectMode"));
		}
		toMainMenu();
		Phone.tap(Phone.UP);
		assertEquals("up from the first entry wraps to exit", 6, Phone.num("GameScreen", "counter"));
		// Digit 8 also moves down, wrapping from exit at 6 back to entry 0.
		Phone.tap(Phone.key(8));
		assertEquals(0, Phone.num("GameScreen", "counter"));
	}

	@Test
	public void settingsToggleSoundAndCycleDifficulty() throws Exception {
		toMainMenu();
		Phone.set("GameScreen", "counter", 3);
		Phone.tap(Phone.FIRE);
		assertEquals(4, Phone.state());
		boolean sound = (Boolean) Phone.get("SoundManager", "soundEnabled");
		Phone.tap(Phone.FIRE);
		assertEquals(!sound, Phone.get("SoundManager", "soundEnabled"));
		Phone.tap(Phone.DOWN);
		int level = Phone.num("FightManager", "difficulty");
		int[] seen = new int[3];
		for (int i = 0; i < 3; i++) {
			Phone.tap(Phone.FIRE);
			seen[i] = Phone.num("FightManager", "difficulty");
		}
		// Difficulty cycles through 0, 1 and 2: from level 1, three presses give 2, then 0, then 1
		// again.
		assertEquals((level + 1) % 3, seen[0]);
		assertEquals((level + 2) % 3, seen[1]);
		assertEquals(level, seen[2]);
		Phone.frame();
		Phone.tap(Phone.SOFT_RIGHT);
		assertEquals(2, Phone.state());
	}

	@Test
	public void helpTurnsItsPagesAndAboutReturnsToTheMenu() throws Exception {
		toMainMenu();
		Phone.set("GameScreen", "counter", 4);
		Phone.tap(Phone.FIRE);
		assertEquals(5, Phone.state());
		Phone.frame();
		for (int i = 0; i < 4; i++)
			Phone.tap(Phone.RIGHT);
		// Paging stops at the last page rather than wrapping, so four RIGHT taps from page 0 end
		// on page 2, not page 1.
		assertEquals("three pages of seven lines", 2, Phone.num("GameScreen", "counter"));
		Phone.tap(Phone.key(4));
		assertEquals(1, Phone.num("GameScreen", "counter"));
		Phone.frame();
		Phone.tap(Phone.SOFT_RIGHT);
		assertEquals(2, Phone.state());
		Phone.set("GameScreen", "counter", 5);
		Phone.tap(Phone.FIRE);
		assertEquals(15, Phone.state());
		Phone.frame();
		Phone.tap(Phone.SOFT_RIGHT);
		assertEquals(2, Phone.state());
	}
}
