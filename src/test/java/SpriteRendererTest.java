/*
 * Queues draw commands on SpriteRenderer over the pause screen, paints a frame to flush them into
 * Phone's off-screen image, and reads pixels back to check depth order, clipping and anchors. The
 * last test calls the box overlap check directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** SpriteRenderer as GameScreen flushes it at the end of each frame (here the pause screen). */
public class SpriteRendererTest {
	static final int RED = 0xff0000, BLUE = 0x0000ff, BAR = 0x30c030;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Before
	public void pauseScreen() throws Exception {
		// Painting the pause screen once gives each test a known frame to draw over.
		Phone.call("GameScreen", "setState", 9);
		Phone.frame();
	}

	/**
	 * Kind 1 is a filled rectangle, and anchor 20 is TOP|LEFT in MIDP Graphics terms, so x and y
	 * name its top-left corner.
	 */
	private static void rect(int x, int y, int w, int h, int anchor, int rgb, int depth) throws Exception {
		Phone.call("SpriteRenderer", "draw", 1, x, y, w, h, true, anchor, rgb, depth);
	}

	@Test
	public void nearerCommandsDrawOverFartherOnesWhateverTheOrder() throws Exception {
		// The higher depth ends on top: red at depth 5 wins at both x 10 and x 40, whichever is
		// queued first.
		rect(10, 10, 20, 20, 20, RED, 5);
		rect(10, 10, 20, 20, 20, BLUE, 1);
		rect(40, 10, 20, 20, 20, BLUE, 1);
		rect(40, 10, 20, 20, 20, RED, 5);
		rect(70, 10, 20, 20, 20, BLUE, 3);
		rect(70, 10, 20, 20, 20, RED, 3);
		Phone.frame();
		assertEquals(RED, Phone.pixel(15, 15));
		assertEquals(RED, Phone.pixel(45, 15));
		assertEquals("equal depths keep their order", RED, Phone.pixel(75, 15));
		assertEquals(0, Phone.num("SpriteRenderer", "queueCount"));
	}

	@Test
	public void regionsAreCutAtTheImageEdgeAndShapesFollowTheirAnchor() throws Exception {
		rect(0, 100, 240, 40, 20, 0, 0);
		Phone.call("SpriteRenderer", "draw", 18, 0, 100, 0, 0, 196, 6, 20, 0, 1);
		Phone.call("SpriteRenderer", "draw", 18, 0, 110, 98, 0, 10, 6, 20, 0, 1);
		Phone.call("SpriteRenderer", "draw", 18, 120, 110, 0, 0, 0, 6, 20, 0, 1);
		// Anchor 40 is BOTTOM|RIGHT, so this square covers x 190 to 199 and y 130 to 139, where
		// the probe at (195, 135) lands.
		rect(200, 140, 10, 10, 40, BLUE, 1);
		Phone.frame();
		assertEquals(BAR, Phone.pixel(50, 102));
		assertEquals("the bar image is 98 wide", 0, Phone.pixel(150, 102));
		assertEquals("a region past the edge draws nothing", 0, Phone.pixel(5, 112));
		assertEquals("no width draws nothing", 0, Phone.pixel(121, 112));
		assertEquals("bottom-right anchor", BLUE, Phone.pixel(195, 135));
	}

	@Test
	public void boxesOverlapStandingOnTheirY() throws Exception {
		// Y is each box's bottom and its height reaches up. The first box spans y 90 to 100, so a
		// box at y 89 of height 5 misses it, while one at y 91 overlaps.
		assertTrue(overlap(0, 100, 10, 10, 5, 95, 10, 10));
		assertFalse("touching sides", overlap(0, 100, 10, 10, 10, 100, 10, 10));
		assertFalse("wholly above", overlap(0, 100, 10, 10, 0, 89, 10, 5));
		assertTrue("its height reaches up", overlap(0, 100, 10, 10, 0, 91, 10, 5));
	}

	private static boolean overlap(int... box) throws Exception {
		return (Boolean) Phone.call("SpriteRenderer", "intersects", box[0], box[1], box[2], box[3], box[4], box[5], box[6], box[7]);
	}
}
