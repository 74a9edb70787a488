import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The game running in MicroEmulator without a window, started once per test JVM (each test class
 * runs in a JVM of its own). The emulator loads the game's classes through its MIDlet class
 * loader, so tests reach them by name through that loader. After the splash the game loop is
 * stopped, and tests draw each frame themselves with frame(), the same paint the loop calls.
 */
final class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	static int key(int digit) {
		return 48 + digit;
	}

	static ClassLoader loader;
	static long splashMillis;
	static Object midlet;
	static Object screen;
	static Image image;

	static synchronized void start() throws Exception {
		if (screen != null)
			return;
		long begin = System.currentTimeMillis();
		Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclasspath",
				new File("target/classes").getAbsolutePath(), "GameMIDlet" });
		midlet = MIDletBridge.getCurrentMIDlet();
		loader = midlet.getClass().getClassLoader();
		// The splash runs 2048 ms, then the MIDlet starts GameScreen and its loop
		long end = System.currentTimeMillis() + 20000;
		while (get(midlet, "canvas") == null && System.currentTimeMillis() < end)
			Thread.sleep(50);
		splashMillis = System.currentTimeMillis() - begin;
		screen = get("GameScreen", "main");
		// The loop repaints GameMIDlet.canvas; without one it only counts frames
		set(midlet, "canvas", null);
		Thread.sleep(300);
		image = Image.createImage(240, 320);
		// The computer's moves and training's opponent repeat from run to run
		set("FightManager", "random", new java.util.Random(1));
	}

	static Class<?> cls(String name) throws Exception {
		return Class.forName(name, true, loader);
	}

	private static Field field(Object target, String name) throws Exception {
		Class<?> c = target instanceof String ? cls((String) target) : target.getClass();
		for (; c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
		throw new NoSuchFieldException(name);
	}

	/** A field of an object, or a static field when target is a class name. */
	static Object get(Object target, String name) throws Exception {
		return field(target, name).get(target instanceof String ? null : target);
	}

	static int num(Object target, String name) throws Exception {
		return ((Number) get(target, name)).intValue();
	}

	static void set(Object target, String name, Object value) throws Exception {
		Field f = field(target, name);
		Class<?> t = f.getType();
		if (value instanceof Integer && t != int.class && t != Object.class) {
			int v = (Integer) value;
			value = t == byte.class ? (Object) (byte) v : t == short.class ? (Object) (short) v : value;
		}
		f.set(target instanceof String ? null : target, value);
	}

	/** Calls a method by name and argument count; ints are narrowed to the parameter types. */
	static Object call(Object target, String name, Object... args) throws Exception {
		Class<?> c = target instanceof String ? cls((String) target) : target.getClass();
		for (; c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					Class<?>[] types = m.getParameterTypes();
					Object[] values = args.clone();
					for (int i = 0; i < values.length; i++)
						if (values[i] instanceof Integer && types[i] == byte.class)
							values[i] = (byte) (int) (Integer) values[i];
						else if (values[i] instanceof Integer && types[i] == short.class)
							values[i] = (short) (int) (Integer) values[i];
					m.setAccessible(true);
					try {
						return m.invoke(target instanceof String ? null : target, values);
					} catch (java.lang.reflect.InvocationTargetException e) {
						throw (Exception) e.getCause();
					}
				}
		throw new NoSuchMethodException(name);
	}

	static void press(int key) throws Exception {
		call(screen, "keyPressed", key);
	}

	static void release(int key) throws Exception {
		call(screen, "keyReleased", key);
	}

	static void tap(int key) throws Exception {
		press(key);
		release(key);
	}

	/** Paints one frame, as the game loop does every 100 ms. */
	static void frame() throws Exception {
		call(screen, "paint", image.getGraphics());
	}

	static void frames(int count) throws Exception {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** Stands the fighters at these positions, facing each other. */
	static void place(int x0, int x1) throws Exception {
		set(fighter(0), "baseX", x0);
		set(fighter(1), "baseX", x1);
		frame();
	}

	static int state() throws Exception {
		return num("GameScreen", "currentState");
	}

	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	static Object fight() throws Exception {
		return get(screen, "fight");
	}

	static Object fighter(int side) throws Exception {
		return ((Object[]) get("FightManager", "fighters"))[side];
	}

	/** Frames until the screen is in the state; returns false if it doesn't come. */
	static boolean until(int wanted, int maxFrames) throws Exception {
		for (int i = 0; i < maxFrames && state() != wanted; i++)
			frame();
		return state() == wanted;
	}

	/** Frames until the fight proper; returns false if it doesn't come. */
	static boolean untilFight() throws Exception {
		for (int i = 0; i < 300; i++) {
			if (state() == 7 && num("FightManager", "phase") == 2 && num("FightManager", "nextPhase") == 2)
				return true;
			frame();
		}
		return false;
	}

	/** From the main menu, picks an entry and the given fighters, and runs to the fight proper. */
	static void startFight(int mode, int... picks) throws Exception {
		set("GameScreen", "inputFlags", 0);
		call("GameScreen", "setState", 2);
		set("GameScreen", "counter", mode);
		tap(FIRE);
		for (int pick : picks) {
			set("GameScreen", "selectedSlot", pick);
			tap(FIRE);
		}
		if (!untilFight())
			throw new AssertionError("no fight: state " + state() + " phase " + num("FightManager", "phase") + " next " + num("FightManager", "nextPhase") + " step " + num(fight(), "introStep") + " s0 " + num(fighter(0), "state") + " s1 " + num(fighter(1), "state"));
	}
}
