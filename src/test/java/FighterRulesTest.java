/*
 * Checks single fight rules by calling fighter and FightManager methods through Phone with no
 * frames in between, so only the called method changes anything. Before each test a free fight of
 * fighter 0 against itself is started and both fighters are reset by fresh, the player at x 100
 * and the opponent at 200, with no energy, speed or timers. Steps are asserted on nextState where
 * a method only requests a change and on state where update has taken it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules under the fight: the fighters' state machine, hits and guard, energy, clinch, round
 * end, the computer's chances and the thrown effects. Each test sets up a free fight between two
 * copies of fighter 0 and calls the game's own methods without running frames.
 */
public class FighterRulesTest {
	/**
	 * The baseY of a fighter standing on the ground, the value FightJobsTest sees at round start.
	 */
	static final int FLOOR = 320 - 45;
	/**
	 * Fetched again before every test.
	 */
	Object f0, f1, fight, view;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Before
	public void fight() throws Exception {
		// Mode 1 is free fight, with both picks fighter 0.
		Phone.startFight(1, 0, 0);
		f0 = Phone.fighter(0);
		f1 = Phone.fighter(1);
		fight = Phone.fight();
		// The view holds the screen-flash timers that some rules set.
		view = Phone.get("FightManager", "view");
		fresh(f0, 100);
		fresh(f1, 200);
	}

	private static void fresh(Object f, int x) throws Exception {
		Phone.call(f, "reset");
		// reset does not leave these zero, so they are cleared one by one.
		for (String field : new String[] { "velocityX", "velocityY", "lastRoll", "hitTimer", "comboTimer", "energy" })
			Phone.set(f, field, 0);
		Phone.set(f, "baseX", x);
		// Only x exactly 100 gets the left-hand facing; any other x, such as the 120 or 115 used
		// later, faces left.
		Phone.set(f, "reversed", x == 100);
		Phone.set(f, "facingLeft", x != 100);
		// updateLogic runs last, after the new position and facing are set.
		Phone.call(f, "updateLogic");
	}

	/**
	 * state and nextState are set equal so no change is pending, and the animation restarts at
	 * frame 0.
	 */
	private static void enter(Object f, int state) throws Exception {
		Phone.set(f, "state", state);
		Phone.set(f, "nextState", state);
		Phone.set(f, "frameIndex", 0);
	}

	private static int num(Object f, String field) throws Exception {
		return Phone.num(f, field);
	}

	/**
	 * Capped at 30 updates so a fighter that never settles cannot hang the test.
	 */
	private static void updateUntilIdle(Object f) throws Exception {
		for (int i = 0; i < 30 && (num(f, "state") != 0 || num(f, "nextState") != 0); i++)
			Phone.call(f, "update");
	}

	@Test
	public void stateMachineAdoptsRequestsAndChainsAttacks() throws Exception {
		// From standing, setAction only requests the state in nextState and clears finished.
		Phone.set(f0, "finished", true);
		Phone.call(f0, "setAction", 9);
		assertEquals(0, num(f0, "state"));
		assertEquals(9, num(f0, "nextState"));
		assertFalse((Boolean) Phone.get(f0, "finished"));
		Phone.call(f0, "setAction", 0);

		// Three attacks, each started from standing, run the chain 7, 16, 17.
		int[] chain = new int[3];
		for (int i = 0; i < 3; i++) {
			Phone.call(f0, "cycleState");
			chain[i] = num(f0, "nextState");
			updateUntilIdle(f0);
		}
		assertArrayEquals(new int[] { 7, 16, 17 }, chain);
		Phone.call(f0, "cycleState");
		updateUntilIdle(f0);
		// Four updates of standing after an attack are enough to restart the chain at 7.
		for (int i = 0; i < 4; i++)
			Phone.call(f0, "update");
		Phone.call(f0, "cycleState");
		assertEquals("a pause restarts the chain", 7, num(f0, "nextState"));

		enter(f0, 2);
		Phone.set(f0, "guardHeld", false);
		// 53 is the key code of key 5; a jump allows one air attack, so a second press leaves
		// nextState at 2.
		Phone.call(f0, "handleKey", 53);
		assertEquals(12, num(f0, "nextState"));
		Phone.set(f0, "nextState", 2);
		Phone.call(f0, "handleKey", 53);
		assertEquals("one air attack a jump", 2, num(f0, "nextState"));
	}

	@Test
	public void landingEndsJumpsBouncesKnockdownsAndFloorsTheBeaten() throws Exception {
		// One pixel above the floor falling at 10, update clamps to the floor, stops the fall and
		// asks for landing state 22.
		enter(f0, 2);
		Phone.set(f0, "baseY", FLOOR - 1);
		Phone.set(f0, "velocityY", 10);
		Phone.call(f0, "update");
		assertEquals(FLOOR, num(f0, "baseY"));
		assertEquals(22, num(f0, "nextState"));
		assertEquals(0, num(f0, "velocityY"));

		// A knockdown landing bounces: state 5 with velocityX 6 halved to 3 and velocityY 10
		// turned to -10.
		enter(f0, 15);
		Phone.set(f0, "baseY", FLOOR - 1);
		Phone.set(f0, "velocityX", 6);
		Phone.set(f0, "velocityY", 10);
		Phone.call(f0, "update");
		assertEquals("bounces", 5, num(f0, "nextState"));
		assertEquals(3, num(f0, "velocityX"));
		assertEquals(-10, num(f0, "velocityY"));

		// With no health left a downed fighter asks for state 6 and stays down; with 50 it stands
		// after 11 updates and gets a comboTimer that checkHit treats as unhittable.
		enter(f0, 5);
		Phone.set(f0, "velocityY", 0);
		Phone.set(f0, "active", false);
		Phone.set(f0, "health", 0);
		Phone.call(f0, "update");
		assertEquals("stays down", 6, num(f0, "nextState"));

		enter(f0, 5);
		Phone.set(f0, "health", 50);
		for (int i = 0; i < 11; i++)
			Phone.call(f0, "update");
		assertEquals(0, num(f0, "state"));
		assertTrue("gets up briefly unhittable", num(f0, "comboTimer") > 0);
	}

	@Test
	public void hitsAreBlockedOrBreakTheGuardOrHurt() throws Exception {
		// In guard with 1 charge a 10-point hit costs the charge and no health; with none left the
		// next hit breaks the guard, deals the 10, dazes (24), refills the charges to 10 and sets
		// the dark flash timer to 2.
		enter(f0, 11);
		Phone.set(f0, "dashCount", 1);
		Phone.call(f0, "updatePlayer", 10, 0);
		assertEquals("blocked", 200, num(f0, "health"));
		assertEquals(0, num(f0, "dashCount"));
		assertEquals(11, num(f0, "state"));
		Phone.call(f0, "updatePlayer", 10, 0);
		assertEquals("guard break", 190, num(f0, "health"));
		assertEquals(24, num(f0, "state"));
		assertEquals(10, num(f0, "dashCount"));
		assertEquals("dark flash", 2, Phone.num(view, "timerC"));

		fresh(f0, 100);
		// The second argument picks the reaction: 0 staggers (state 4) and 1 knocks down (15),
		// while lastRoll counts the hits in a row.
		Phone.call(f0, "updatePlayer", 10, 0);
		assertEquals(190, num(f0, "health"));
		assertEquals("staggers", 4, num(f0, "state"));
		assertEquals(1, num(f0, "lastRoll"));
		Phone.call(f0, "updatePlayer", 10, 1);
		assertEquals("knocked down", 15, num(f0, "state"));
		assertEquals(2, num(f0, "lastRoll"));

		fresh(f0, 100);
		// A 10-point hit on 5 health stops at 0, not -5.
		Phone.set(f0, "health", 5);
		Phone.call(f0, "updatePlayer", 10, 4);
		assertEquals(0, num(f0, "health"));
		assertEquals(15, num(f0, "state"));
	}

	@Test
	public void energyBuysOneChargeAtATimeUpToFive() throws Exception {
		// Charges cost 100 energy: 90 buys none, adding 30 makes 120, which buys one and leaves
		// 20.
		Phone.set(f0, "ammo", 2);
		Phone.call(f0, "addEnergy", 90);
		assertEquals(2, num(f0, "ammo"));
		Phone.call(f0, "addEnergy", 30);
		assertEquals(3, num(f0, "ammo"));
		assertEquals(20, num(f0, "energy"));
		// At 5 charges energy is held at 99, one below the cost.
		Phone.set(f0, "ammo", 5);
		Phone.call(f0, "addEnergy", 100);
		assertEquals(5, num(f0, "ammo"));
		assertEquals("held below the threshold", 99, num(f0, "energy"));
	}

	@Test
	public void checkHitHurtsOnlyAHittableDefenderOncePerAttack() throws Exception {
		fresh(f1, 120);
		enter(f0, 7);
		// Copying the defender's box into the attacker's playerBox makes the two overlap exactly.
		Phone.set(f0, "playerBox", ((short[]) Phone.get(f1, "box")).clone());
		Phone.set(f1, "comboTimer", 3);
		Phone.call(fight, "checkHit", f1, f0);
		assertEquals("unhittable while getting up", 200, num(f1, "health"));

		Phone.set(f1, "comboTimer", 0);
		// Only the defender's comboTimer protects, so with the attacker's at 3 the hit still deals
		// 5 and gives the attacker 10 energy.
		Phone.set(f0, "comboTimer", 3);
		Phone.call(fight, "checkHit", f1, f0);
		assertEquals(195, num(f1, "health"));
		assertEquals(10, num(f0, "energy"));
		// The same attack hits once, so a second check changes nothing.
		Phone.call(fight, "checkHit", f1, f0);
		assertEquals("one hit per attack", 195, num(f1, "health"));
	}

	@Test
	public void fighterStepsOnceAndPushesTheOtherAside() throws Exception {
		// Far from the opponent, move(4, 0) goes from 100 to 104.
		Phone.call(f0, "move", 4, 0);
		assertEquals(104, num(f0, "baseX"));
		fresh(f1, 115);
		fresh(f0, 100);
		// With the opponent 15 ahead at 115, the opponent is pushed the full 4 to 119 and the
		// mover ends at 99.
		Phone.call(f0, "move", 4, 0);
		assertEquals(119, num(f1, "baseX"));
		assertEquals(99, num(f0, "baseX"));
	}

	@Test
	public void clinchGoesToTheHigherCountAndTiesToTheComputer() throws Exception {
		// For each difficulty the player needs the listed count plus one to win; at level 1, 15
		// hits lose and 16 win.
		int[] needed = { 10, 15, 20 };
		for (int level = 0; level < 3; level++)
			for (int extra = 0; extra < 2; extra++) {
				Phone.set("FightManager", "difficulty", level);
				// clinchTimer 1 makes this tickIntro the one that settles the clinch.
				Phone.set(fight, "clinchTimer", 1);
				Phone.set(f0, "counterHits", needed[level] + extra);
				Phone.call(fight, "tickIntro");
				assertEquals(extra == 1 ? 24 : 0, num(f1, "nextState"));
				assertEquals(extra == 1 ? 0 : 24, num(f0, "nextState"));
			}
	}

	@Test
	public void timeRunsOutOnlyWithBothFightersOnTheGround() throws Exception {
		// At time-out the round waits while the player is 30 above the floor, then ends in phase 3
		// with the healthier opponent posing (18), the player in 20 and the opponent's round count
		// at 1.
		Phone.call(fight, "setPhase", 2);
		Phone.set(f1, "health", 150);
		Phone.set(f0, "health", 100);
		Phone.set("FightManager", "roundTimer", 0);
		Phone.set(f0, "baseY", FLOOR - 30);
		Phone.call(fight, "resolveRound");
		assertEquals("waits for the landing", 2, Phone.num("FightManager", "nextPhase"));
		Phone.set(f0, "baseY", FLOOR);
		Phone.call(fight, "resolveRound");
		assertEquals(3, Phone.num("FightManager", "nextPhase"));
		assertEquals(18, num(f1, "nextState"));
		assertEquals(20, num(f0, "nextState"));
		assertEquals(1, num(f1, "counter"));
	}

	/** Percent of the computer's decisions from the given state that request the wanted one. */
	private int percent(int from, int wanted) throws Exception {
		// Each trial re-enters the state with actionTimer 0 and no guard held so updateAi decides
		// once; count / 4 turns 400 trials into a percent, 200 giving 50.
		int count = 0;
		for (int i = 0; i < 400; i++) {
			enter(f1, from);
			Phone.set(f1, "guardHeld", false);
			Phone.set(f1, "actionTimer", 0);
			Phone.call(f1, "updateAi", f0);
			if (num(f1, "nextState") == wanted)
				count++;
		}
		return count / 4;
	}

	@Test
	public void computerTakesItsChancesByDifficulty() throws Exception {
		// The two fighters stand 20 apart.
		fresh(f0, 120);
		fresh(f1, 140);
		int[] airAttack = { 20, 50, 80 };
		for (int level = 0; level < 3; level++) {
			Phone.set("FightManager", "difficulty", level);
			// Each level's air-attack chance is checked within 8 points.
			assertEquals(airAttack[level], percent(2, 12), 8);
		}

		Phone.set("FightManager", "difficulty", 2);
		// The player's attack box over the computer's body gives hard difficulty a threat to guard
		// against.
		Phone.set(f0, "playerBox", ((short[]) Phone.get(f1, "box")).clone());
		assertEquals("hard guards 80 in 100", 80, percent(0, 11), 8);
		// Behind on health with 30 left on the clock, the guard drops to none.
		Phone.set(f1, "health", 100);
		Phone.set("FightManager", "roundTimer", 30);
		assertEquals("behind near the end it doesn't guard", 0, percent(0, 11));
	}

	@Test
	public void effectsMoveExpireSpawnFollowersAndHitOnce() throws Exception {
		Phone.set(view, "timerA", 0);
		Vector effects = new Vector();
		// A single effect with speed 6 moves from x 100 to 94 and from FLOOR to FLOOR + 2 in one
		// moveEffects call.
		Phone.call("FightManager", "addEffect", 100, FLOOR, 0, 6, 10, 10, 5, 7, effects, 2);
		Phone.call("FightManager", "moveEffects", effects);
		int[] effect = (int[]) effects.elementAt(0);
		assertEquals(94, effect[0]);
		assertEquals(FLOOR + 2, effect[1]);
		// Six updates keep it and the seventh removes it, matching its lifetime of 7.
		for (int i = 0; i < 6; i++)
			Phone.call("FightManager", "updateEffects", effects);
		assertEquals(1, effects.size());
		Phone.call("FightManager", "updateEffects", effects);
		assertEquals("gone at 7 ticks", 0, effects.size());

		// This one spawns two followers, so the list peaks at 3 before all expire within 12
		// updates.
		Phone.call("FightManager", "addEffect", 100, FLOOR, 1, 0, 7, 15, 5, 3, effects, 0);
		int most = 0;
		for (int i = 0; i < 12; i++) {
			Phone.call("FightManager", "updateEffects", effects);
			most = Math.max(most, effects.size());
		}
		assertEquals("two followers", 3, most);
		assertEquals(0, effects.size());

		// leftEffects is FightManager's shared list, emptied at the end so later tests start
		// without it.
		Vector thrown = (Vector) Phone.get("FightManager", "leftEffects");
		short[] box = (short[]) Phone.get(f1, "box");
		// An effect placed on the defender's box with damage 7 takes it from 200 to 193 once, and
		// the thrower gains 10 energy.
		Phone.call("FightManager", "addEffect", (int) box[0], (int) box[1], 1, 0, 10, 10, 7, 0, thrown, 0);
		Phone.call(fight, "checkProjectiles");
		Phone.call(fight, "checkProjectiles");
		assertEquals("hit once", 193, num(f1, "health"));
		assertEquals(10, num(f0, "energy"));
		thrown.removeAllElements();
	}
}
