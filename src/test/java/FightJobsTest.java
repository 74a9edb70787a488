/*
 * Drives the running game with key taps and frame steps through Phone, then reads the game's own
 * fields by name to check each job: character select, round intro, the opening dash, movement,
 * attack chains, energy and specials, guarding, the clinch, computer control, round end,
 * recoloured sheets, pausing and the in-fight menu. All tests share the one game started in start,
 * so each test first brings the screen to a known point with setState 2 or startFight before
 * acting. Helpers f0 and f1 fetch the two fighters, and hold presses a key over several frames
 * while gathering the player's states.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 4 to 13 and 15 to 17: from the character select through a round, in MicroEmulator. */
public class FightJobsTest {
	/**
	 * Mode numbers, passed as startFight's first argument or written straight into
	 * GameScreen.counter to pick a menu entry without navigating to it.
	 */
	static final int STORY = 0, FREE = 1, TRAINING = 2;

	/**
	 * Runs once for the class, so every test reuses one game and must leave shared tables, such as
	 * the unlocks, as it found them.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	/**
	 * Looked up through Phone on each call rather than stored, so each use reads the fighter in
	 * place at that moment.
	 */
	private static Object f0() throws Exception {
		return Phone.fighter(0);
	}

	private static Object f1() throws Exception {
		return Phone.fighter(1);
	}

	/**
	 * Shorthand for reading a named number field of a fighter.
	 */
	private static int num(Object fighter, String field) throws Exception {
		return Phone.num(fighter, field);
	}

	/** Frames while the key is held, collecting the player's states. */
	private static Set<Integer> hold(int key, int frames) throws Exception {
		// A set keeps no order or count, so callers can only ask whether a state occurred during
		// the hold.
		Set<Integer> states = new HashSet<Integer>();
		Phone.press(key);
		for (int i = 0; i < frames; i++) {
			Phone.frame();
			states.add(num(f0(), "state"));
		}
		// Released after the loop so later taps start with the key up.
		Phone.release(key);
		return states;
	}

	@Test
	public void characterSelectSkipsLockedSlotsAndPicksByMode() throws Exception {
		// Slot 1 starts locked, so confirming it leaves the select screen at state 12; stepping
		// back to slot 0 and confirming moves on to 13.
		Phone.call("GameScreen", "setState", 2);
		Phone.tap(Phone.FIRE);
		Phone.tap(Phone.RIGHT);
		Phone.tap(Phone.FIRE);
		assertEquals("slot 1 is locked", 12, Phone.state());
		Phone.tap(Phone.LEFT);
		Phone.tap(Phone.FIRE);
		assertEquals(13, Phone.state());
		assertArrayEquals("fighter 0 meets 1 first", new byte[] { 0, 1 }, (byte[]) Phone.get(Phone.screen, "selectedPair"));

		// Confirming and then pressing the right soft key leaves the select screen for the main
		// menu, state 2.
		Phone.call("GameScreen", "setState", 2);
		Phone.tap(Phone.FIRE);
		Phone.tap(Phone.SOFT_RIGHT);
		assertEquals(2, Phone.state());

		// The unlock table is changed in place, so the select screen sees all five fighters; slots
		// 1 to 4 are locked again at the end for the tests that follow.
		int[][] unlocks = (int[][]) Phone.get("FightManager", "unlocks");
		for (int i = 0; i < 5; i++)
			unlocks[i][0] = 1;
		// DOWN moves to the next main-menu entry before entering select; two presses of key 6 step
		// the cursor, and the first pick is then undone.
		Phone.tap(Phone.DOWN);
		Phone.tap(Phone.FIRE);
		Phone.tap(Phone.key(6));
		Phone.tap(Phone.key(6));
		Phone.tap(Phone.FIRE);
		Phone.tap(Phone.SOFT_RIGHT);
		assertEquals("-7 undoes the first pick", -1, Phone.num("GameScreen", "firstPick"));
		Phone.tap(Phone.DOWN);
		Phone.tap(Phone.FIRE);
		Phone.tap(Phone.key(2));
		Phone.tap(Phone.FIRE);
		// Up to 5 frames are allowed for the move to state 13, which then shows fighter 4 against
		// fighter 1.
		assertTrue(Phone.until(13, 5));
		assertArrayEquals(new byte[] { 4, 1 }, (byte[]) Phone.get(Phone.screen, "selectedPair"));

		Phone.call("GameScreen", "setState", 2);
		// Training is chosen by writing the mode and the slot directly; the opponent is left to
		// the game, so only its range 0 to 4 is checked.
		Phone.set("GameScreen", "counter", TRAINING);
		Phone.tap(Phone.FIRE);
		Phone.set("GameScreen", "selectedSlot", 3);
		Phone.tap(Phone.FIRE);
		byte[] pair = (byte[]) Phone.get(Phone.screen, "selectedPair");
		assertEquals(13, Phone.state());
		assertEquals(3, pair[0]);
		assertTrue(pair[1] >= 0 && pair[1] < 5);
		for (int i = 1; i < 5; i++)
			unlocks[i][0] = 0;
	}

	@Test
	public void roundIntroLoadsBothFightersAndTheOpponentsStage() throws Exception {
		Phone.call("GameScreen", "setState", 2);
		Phone.tap(Phone.FIRE);
		Phone.tap(Phone.FIRE);
		// The screen passes through state 1 before reaching 7, with up to 20 and 25 frames allowed
		// for each.
		assertTrue(Phone.until(1, 20));
		assertTrue(Phone.until(7, 25));
		assertEquals(0, num(f0(), "currentAnim"));
		assertEquals(1, num(f1(), "currentAnim"));
		assertEquals(320 - 45, num(f0(), "baseY"));
		assertTrue(num(f0(), "baseX") < num(f1(), "baseX"));
		assertEquals(200, num(f1(), "health"));
		Phone.frame();
		// Image 3 is stage1 in SpriteRenderer's name table, the stage of opponent 1; image 2,
		// stage0, is never loaded.
		Object[] images = (Object[]) Phone.get("SpriteRenderer", "images");
		assertEquals(1, Phone.num("GameScreen", "lastMove"));
		assertNotNull("the stage of opponent 1", images[3]);
		assertNull(images[2]);
	}

	@Test
	public void fightOpensWithDashBlowsAndBanner() throws Exception {
		Phone.call("GameScreen", "setState", 2);
		Phone.tap(Phone.FIRE);
		Phone.tap(Phone.FIRE);
		assertTrue(Phone.until(7, 60));
		int gap = num(f1(), "baseX") - num(f0(), "baseX");
		Set<Integer> states = new HashSet<Integer>();
		Set<Integer> phases = new HashSet<Integer>();
		// Forty frames cover the opening; the sets record only which opponent states and fight
		// phases appeared, not their order.
		for (int i = 0; i < 40; i++) {
			Phone.frame();
			states.add(num(f1(), "state"));
			phases.add(Phone.num("FightManager", "phase"));
		}
		assertTrue(states.contains(13) && states.contains(16) && states.contains(17));
		assertTrue("the ready/fight banner", phases.contains(1));
		assertEquals(2, Phone.num("FightManager", "phase"));
		// The gap between the fighters shrinks because the opponent's dash closes it.
		assertTrue(num(f1(), "baseX") - num(f0(), "baseX") < gap);
	}

	@Test
	public void playerWalksDashesAndJumps() throws Exception {
		// Training keeps the opponent still, so only the player's own input moves things.
		Phone.startFight(TRAINING, 0);
		Phone.place(60, 200);
		int x = num(f0(), "baseX");
		// Holding key 6 for 3 frames walks forward (state 1) and raises x.
		assertTrue(hold(Phone.key(6), 3).contains(1));
		assertTrue(num(f0(), "baseX") > x);
		// One frame is allowed after the release; from the next frame the fighter stands (state 0)
		// and x no longer changes.
		Phone.frame();
		x = num(f0(), "baseX");
		Phone.frame();
		assertEquals("stops on release", 0, num(f0(), "state"));
		assertEquals(x, num(f0(), "baseX"));

		// Six idle frames separate each move so the next double tap starts from standing.
		Phone.frames(6);
		Phone.tap(Phone.RIGHT);
		Phone.tap(Phone.RIGHT);
		Phone.frame();
		assertEquals("double tap toward the opponent dashes", 13, num(f0(), "state"));
		Phone.frames(6);
		Phone.tap(Phone.LEFT);
		Phone.tap(Phone.LEFT);
		Phone.frame();
		assertEquals(14, num(f0(), "state"));
		Phone.frames(6);

		// Key 3 jumps forward: after 3 frames the fighter is airborne (state 2), above the floor,
		// with positive velocityX; key 1 later jumps with negative velocityX.
		Phone.tap(Phone.key(3));
		Phone.frames(3);
		assertEquals(2, num(f0(), "state"));
		assertTrue(num(f0(), "baseY") < 320 - 45);
		assertTrue(num(f0(), "velocityX") > 0);
		assertTrue(Phone.untilFight());
		// Up to 20 frames for the landing, after which baseY is back on the floor line.
		for (int i = 0; i < 20 && num(f0(), "state") != 0; i++)
			Phone.frame();
		assertEquals(320 - 45, num(f0(), "baseY"));
		Phone.tap(Phone.key(1));
		Phone.frames(2);
		assertTrue(num(f0(), "velocityX") < 0);
	}

	@Test
	public void fireChainsAttacksThatHitSparkAndKnockDown() throws Exception {
		Phone.startFight(TRAINING, 0);
		// The sparks Vector is FightManager's own list, so its size can be sampled each frame.
		Phone.place(110, 130);
		Vector sparks = (Vector) Phone.get("FightManager", "sparks");
		Set<Integer> states = new HashSet<Integer>();
		Set<Integer> hurt = new HashSet<Integer>();
		// lowest starts at full health 200; roll keeps the largest lastRoll, which counts the hits
		// of one combo.
		int lowest = 200, roll = 0, sparked = 0;
		Phone.press(Phone.key(5));
		for (int i = 0; i < 18; i++) {
			Phone.frame();
			states.add(num(f0(), "state"));
			hurt.add(num(f1(), "state"));
			lowest = Math.min(lowest, num(f1(), "health"));
			roll = Math.max(roll, num(f1(), "lastRoll"));
			sparked = Math.max(sparked, sparks.size());
		}
		Phone.release(Phone.key(5));
		// Holding key 5 for 18 frames chains the three attacks 7, 16 and 17, and the last blow
		// puts the opponent into knockdown, state 15.
		assertTrue(states.contains(7) && states.contains(16) && states.contains(17));
		assertTrue(lowest < 200);
		assertTrue(sparked > 0);
		assertTrue("combo hits counted", roll > 1);
		assertTrue("the last blow knocks down", hurt.contains(15));

		// Forty frames let both sides recover before the jump and the air attack, state 12.
		Phone.frames(40);
		Phone.tap(Phone.UP);
		Phone.frames(2);
		Phone.tap(Phone.FIRE);
		Phone.frame();
		assertEquals("air attack", 12, num(f0(), "state"));
	}

	@Test
	public void downChargesEnergyAndSpecialsSpendChargesAndHitAfar() throws Exception {
		Phone.startFight(TRAINING, 0);
		Phone.place(80, 130);
		int ammo = num(f0(), "ammo");
		int energy = num(f0(), "energy");
		// Holding DOWN charges (state 26) and raises energy.
		assertTrue(hold(Phone.DOWN, 10).contains(26));
		assertTrue(num(f0(), "energy") > energy);
		Phone.frame();
		// From zero energy, 51 held frames buy exactly one charge.
		Phone.set(f0(), "energy", 0);
		hold(Phone.DOWN, 51);
		assertEquals(ammo + 1, num(f0(), "ammo"));
		Phone.frames(2);
		assertEquals(0, num(f0(), "state"));

		// Keys 7, 8 and 9 start specials 8, 9 and 10, each costing one charge; only the first is
		// followed until its thrown effect appears in leftEffects and lowers the opponent's
		// health.
		int[] specials = { 7, 8, 9 };
		int[] states = { 8, 9, 10 };
		for (int i = 0; i < 3; i++) {
			int before = num(f0(), "ammo");
			Phone.tap(Phone.key(specials[i]));
			Phone.frame();
			assertEquals(states[i], num(f0(), "state"));
			assertEquals(before - 1, num(f0(), "ammo"));
			if (i == 0) {
				Vector effects = (Vector) Phone.get("FightManager", "leftEffects");
				int health = num(f1(), "health");
				boolean thrown = false;
				for (int j = 0; j < 25; j++) {
					Phone.frame();
					thrown |= effects.size() > 0;
				}
				assertTrue(thrown);
				assertTrue("an effect hits the other side", num(f1(), "health") < health);
			}
			// Up to 40 frames for the fighter to stand again before the next special.
			for (int j = 0; j < 40 && num(f0(), "state") != 0; j++)
				Phone.frame();
		}
	}

	@Test
	public void movingAwayGuardsAHitAndSpendsAGuardCharge() throws Exception {
		Phone.startFight(TRAINING, 0);
		Phone.place(120, 140);
		// dashCount holds the guard charges that a block spends.
		int guards = num(f0(), "dashCount");
		// The player is on the left, so LEFT moves away; the opponent's cycleState starts an
		// attack while the key is held.
		Phone.press(Phone.LEFT);
		Phone.frame();
		Phone.call(f1(), "cycleState");
		Set<Integer> states = new HashSet<Integer>();
		for (int i = 0; i < 4; i++) {
			Phone.frame();
			states.add(num(f0(), "state"));
		}
		Phone.release(Phone.LEFT);
		assertTrue("blocking", states.contains(11));
		assertEquals(guards - 1, num(f0(), "dashCount"));
		assertEquals(200, num(f0(), "health"));
	}

	@Test
	public void clinchGoesToTheSideThatMashesFireMore() throws Exception {
		Phone.startFight(TRAINING, 0);
		Phone.place(120, 140);
		// Both sides start an attack at once, which puts each into the clinch, state 23.
		Phone.call(f0(), "cycleState");
		Phone.call(f1(), "cycleState");
		Phone.frames(2);
		assertEquals(23, num(f0(), "state"));
		assertEquals(23, num(f1(), "state"));
		// Each FIRE tap is followed by a frame so every press counts toward counterHits.
		for (int i = 0; i < 32; i++) {
			Phone.tap(Phone.FIRE);
			Phone.frame();
		}
		assertTrue(num(f0(), "counterHits") > 20);
		Phone.frame();
		assertEquals("the loser is dazed", 24, num(f1(), "state"));
		assertTrue(num(f0(), "state") != 24);
	}

	@Test
	public void computerDrivesTheOpponentExceptInTraining() throws Exception {
		Phone.startFight(STORY, 0);
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 40; i++) {
			Phone.frame();
			// State and x are joined into one string, so the set grows when either one changes.
			seen.add(num(f1(), "state") + "@" + num(f1(), "baseX"));
		}
		assertTrue("the computer moves", seen.size() > 1);

		// In training the opponent stays idle and in place, its lost health refills to 200 within
		// 40 frames, and the round clock does not move.
		Phone.startFight(TRAINING, 0);
		int x = num(f1(), "baseX");
		int clock = Phone.num("FightManager", "roundTimer");
		Phone.set(f1(), "health", 100);
		Phone.frames(40);
		assertEquals(0, num(f1(), "state"));
		assertEquals(x, num(f1(), "baseX"));
		assertEquals("health refills", 200, num(f1(), "health"));
		assertEquals("the clock stops", clock, Phone.num("FightManager", "roundTimer"));
	}

	@Test
	public void roundEndsByKnockOutOrByTime() throws Exception {
		Phone.startFight(STORY, 0);
		Phone.place(110, 130);
		// At 5 health one blow of the chain ends the round; actionTimer 1000 is the opposite of
		// the 0 that the rules test sets before asking the computer to decide.
		Phone.set(f1(), "health", 5);
		Phone.set(f1(), "actionTimer", 1000);
		Phone.press(Phone.key(5));
		// Frames run only while the fight is in phase 2, at most 10.
		for (int i = 0; i < 10 && Phone.num("FightManager", "phase") == 2; i++)
			Phone.frame();
		Phone.release(Phone.key(5));
		assertEquals("knock-out", 7, Phone.num("FightManager", "phase"));
		// The knock-out phase 7 sets a red flash timer in the view and slows the frame delay to
		// 200.
		assertTrue("red flash", Phone.num(Phone.get("FightManager", "view"), "timerB") > 0);
		assertEquals("slow motion", 200, Phone.num("GameMIDlet", "frameDelay"));
		assertEquals(1, num(f0(), "counter"));
		// Up to 80 frames for phase 3, where the winner poses in state 18, then up to 40 for the
		// next round's phase 0.
		for (int i = 0; i < 80 && Phone.num("FightManager", "phase") != 3; i++)
			Phone.frame();
		assertEquals("the winner poses", 18, num(f0(), "state"));
		for (int i = 0; i < 40 && Phone.num("FightManager", "phase") == 3; i++)
			Phone.frame();
		assertEquals("the next round", 0, Phone.num("FightManager", "phase"));

		assertTrue(Phone.untilFight());
		// At time-out the player's 120 is below the opponent's full 200, so the opponent takes the
		// round and each side has won one.
		Phone.set(f0(), "health", 120);
		Phone.set("FightManager", "roundTimer", 1);
		Phone.frames(2);
		assertEquals(3, Phone.num("FightManager", "phase"));
		assertEquals("higher health wins", 1, num(f1(), "counter"));
		assertEquals(1, num(f0(), "counter"));
	}

	@Test
	public void sameFighterOpponentWearsTheRecolouredSheet() throws Exception {
		// Fighter 0 against itself gives the player sheet 45 and the opponent sheet 81, the first
		// recoloured id.
		Phone.startFight(FREE, 0, 0);
		assertEquals(45, num(f0(), "imageId"));
		assertEquals(81, num(f1(), "imageId"));
		Object[] images = (Object[]) Phone.get("SpriteRenderer", "images");
		int[] rgb = new int[1];
		((Image) images[45]).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		assertEquals(0x0d4b0a, rgb[0] & 0xffffff);
		((Image) images[81]).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		assertEquals("the sheet's first palette colour, recoloured", 0x005355, rgb[0] & 0xffffff);
	}

	@Test
	public void rightSoftKeyAndHidingPauseTheFight() throws Exception {
		Phone.startFight(STORY, 0);
		// The right soft key toggles between the fight, state 7, and the pause, state 9.
		Phone.tap(Phone.SOFT_RIGHT);
		assertEquals(9, Phone.state());
		Phone.frame();
		Phone.tap(Phone.SOFT_RIGHT);
		assertEquals(7, Phone.state());
		// Hiding the screen pauses, and showing it again with a repaint does not resume.
		Phone.call(Phone.screen, "hideNotify");
		assertEquals(9, Phone.state());
		Phone.call(Phone.screen, "showNotify");
		Phone.call(Phone.screen, "serviceRepaints");
		assertEquals("still paused when shown again", 9, Phone.state());
		Phone.frame();
	}

	@Test
	public void inFightMenuResumesOpensSettingsAndHelpAndLeaves() throws Exception {
		Phone.startFight(STORY, 0);
		// The left soft key opens the menu, state 16, and FIRE on its first entry resumes.
		Phone.tap(Phone.SOFT_LEFT);
		assertEquals(16, Phone.state());
		Phone.frame();
		Phone.tap(Phone.FIRE);
		assertEquals(7, Phone.state());
		int[] targets = { 4, 5 };
		// One DOWN reaches the entry for state 4 and two reach state 5; from each screen the right
		// soft key returns to the menu, and FIRE resumes.
		for (int i = 0; i < 2; i++) {
			Phone.tap(Phone.SOFT_LEFT);
			for (int j = 0; j <= i; j++)
				Phone.tap(Phone.DOWN);
			Phone.tap(Phone.FIRE);
			assertEquals(targets[i], Phone.state());
			Phone.frame();
			Phone.tap(Phone.SOFT_RIGHT);
			assertEquals(16, Phone.state());
			Phone.tap(Phone.FIRE);
		}
		Phone.tap(Phone.SOFT_LEFT);
		// UP from the first entry reaches the entry that leaves for the main menu.
		Phone.tap(Phone.UP);
		Phone.tap(Phone.FIRE);
		assertEquals("back to the main menu", 2, Phone.state());
	}
}
