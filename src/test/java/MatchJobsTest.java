/*
 * Plays whole matches by knocking a fighter out directly with updatePlayer and letting frames
 * carry the round end. winMatch does this twice with untilFight in between. The tests follow story
 * mode through its five opponents to the victory screen and the saved unlock, then a lost story
 * match to defeat and a free fight to victory.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 14: a match ends in the next opponent, victory or defeat. */
public class MatchJobsTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	/** Knocks one side out and runs to what follows the round. */
	private static void knockOut(int side) throws Exception {
		// 200 damage with reaction 1 empties a full health bar and knocks down.
		Phone.call(Phone.fighter(side), "updatePlayer", 200, 1);
		// Frames run until the screen leaves the fight or the next round begins, at most 300.
		for (int i = 0; i < 300 && Phone.state() == 7 && Phone.num("FightManager", "nextPhase") != 0; i++)
			Phone.frame();
	}

	private static void winMatch(int loser) throws Exception {
		knockOut(loser);
		assertTrue(Phone.untilFight());
		knockOut(loser);
	}

	@Test
	public void storyWinsLeadThroughFiveOpponentsToVictoryAndUnlock() throws Exception {
		Phone.startFight(0, 0);
		// Fighter 0 meets the opponents in this order.
		byte[] order = { 1, 2, 3, 0, 4 };
		for (int match = 0; match < 5; match++) {
			assertEquals(order[match], ((byte[]) Phone.get(Phone.screen, "selectedPair"))[1]);
			winMatch(1);
			if (match < 4) {
				assertEquals("the next opponent", 13, Phone.state());
				assertTrue(Phone.untilFight());
			}
		}
		assertEquals(25, Phone.state());
		int[][] unlocks = (int[][]) Phone.get("FightManager", "unlocks");
		assertEquals(1, unlocks[1][0]);
		// The unlock is cleared in memory, so loadProgress can only restore it from what was
		// saved.
		unlocks[1][0] = 0;
		Phone.call(Phone.fight(), "loadProgress");
		assertEquals("the unlock was saved", 1, unlocks[1][0]);
		Phone.frame();
		Phone.tap(Phone.SOFT_LEFT);
		assertEquals(2, Phone.state());
	}

	@Test
	public void lostMatchShowsDefeatAndFreeFightWinShowsVictory() throws Exception {
		Phone.startFight(0, 0);
		// Losing both rounds in story mode shows defeat, state 26.
		winMatch(0);
		assertEquals(26, Phone.state());
		Phone.frame();
		Phone.tap(Phone.SOFT_RIGHT);
		assertEquals(2, Phone.state());

		Phone.startFight(1, 0, 0);
		winMatch(1);
		assertEquals(25, Phone.state());
		// A free-fight win keeps the same pair rather than moving on to another opponent.
		assertArrayEquals(new byte[] { 0, 0 }, (byte[]) Phone.get(Phone.screen, "selectedPair"));
	}
}
