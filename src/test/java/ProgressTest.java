/*
 * Checks that the fight object saves and loads progress. With nothing saved, loading fails and the
 * defaults stand; after two saves, loading restores what the second save held.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 20: RMS store "COMBAT" holds the unlocks and the difficulty. */
public class ProgressTest {
	@Test
	public void progressIsSavedAndReadBackAndTheNewestSaveWins() throws Exception {
		Phone.start();
		Object fight = Phone.fight();
		int[][] unlocks = (int[][]) Phone.get("FightManager", "unlocks");
		assertFalse("nothing saved yet", (Boolean) Phone.call(fight, "loadProgress"));
		assertEquals(1, unlocks[0][0]);
		assertEquals(0, unlocks[1][0]);

		unlocks[1][0] = 1;
		Phone.set("FightManager", "difficulty", 0);
		Phone.call(fight, "saveProgress");
		unlocks[3][0] = 1;
		Phone.set("FightManager", "difficulty", 2);
		Phone.call(fight, "saveProgress");
		// Clearing the values in memory makes the load prove itself. Difficulty 2 shows the newer
		// save was read, and unlocks[1] survives because it was still set when the second save
		// ran.
		unlocks[1][0] = unlocks[3][0] = 0;
		Phone.set("FightManager", "difficulty", 1);

		assertTrue((Boolean) Phone.call(fight, "loadProgress"));
		assertEquals(1, unlocks[1][0]);
		assertEquals(1, unlocks[3][0]);
		assertEquals(2, Phone.num("FightManager", "difficulty"));
	}
}
