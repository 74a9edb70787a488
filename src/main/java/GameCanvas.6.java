import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable {
	public static final byte STATE_PLAYING = 11;
	public static final byte ACTION_HIT = 4;


	byte imageId;
	int currentAnim;
	int baseX;
	int baseY;
	public byte state;
	public boolean facingLeft;
	int width;
	int height;
	int speed;
	int lifetime;
	int velocityX;
	int velocityY;
	short[] box;
	int lastRoll;
	int ammo;
	static byte[][][] frameData;
	static byte[][][] partImages;
	static byte[][][] bodyFrames;
	static short[][][] frameRects2;
	boolean active;
	boolean reversed;
	public int actionTimer;
	public boolean effectActive;
	public int effectX;
	public int effectY;
	public int effectType;
	public int effectFrame;
	byte[][] alphaTable;
	public byte[][] effectOffsets;
	static byte[][] images;

	private static String[] strings;
	private static byte[] data;
	private int decodeCount;
	private int frameDelay;
	private long totalDuration;
	private static long checkBase;
	private static MIDlet midlet;
	private Image splashImage;
	private byte magicByte = 2;
	private final byte[] rc4State = new byte[256];
	private int rc4Pos;
	private int rc4J;
	private int digestH0;
	private int digestH1;
	private int digestH2;
	private int digestH3;
	private int digestH4;
	private long digestLength;
	private int bufferLength;
	private byte[] digestBuffer;
	private int[] schedule;
	private static int dataIndex;

	// Expected results of the integrity checks, compared against hashString(strings[n]) - checkBase.
	private static int checkValue0 = 330786884;


	private static long checkValue1 = 1331176088;


	private static int checkValue2 = -605294727;


	private static long checkValue3 = 305710423;


	private static int checkValue4 = 358858635;


	private static long checkValue5 = -496416737;


	private static int checkValue6 = 305710423;


	private static long checkValue7 = 1502213064;


	private static int checkValue14 = 219104672;


	private static long checkValue15 = 1502213064;


	private static int checkValue16 = -72193853;


	private static int checkValue18 = 64435072;


	private static long checkValue19 = 554865183;

	public byte[] findOverlaps(final GameCanvas gameCanvas) {
		if (GameCanvas.checkValue1 != hashString(strings[1]) - checkBase) {return null;}
		final byte[] hits = new byte[4];
		int count = 0;
		for (int i = 0; i < frameRects2[currentAnim].length; ++i) {
			if (Renderer.intersects(facingLeft ? (baseX + width - frameRects2[currentAnim][i][0] - frameRects2[currentAnim][i][2]) : (baseX + frameRects2[currentAnim][i][0]), baseY + frameRects2[currentAnim][i][1], frameRects2[currentAnim][i][2], frameRects2[currentAnim][i][3], gameCanvas.box[0], gameCanvas.box[1], gameCanvas.box[2], gameCanvas.box[3]) && (i == 0 || ammo > 0)) {hits[count] = (byte)i;
			++count;}
		}
		if (count > 0) {
			final byte[] result = new byte[count];
			for (int j = 0; j < count; ++j) {result[j] = hits[j];}
			return result;
		}
		return null;
	}

	public void startStanding() {
		if (GameCanvas.checkValue0 != hashString(strings[0]) - checkBase) {return;}
		setAction((byte)0);
		velocityX = 0;
	}

	public void handleKey(final int key) {
		if (GameCanvas.checkValue19 != hashString(strings[19]) - checkBase) {return;}
		switch (key) {
		case 0: {
			cycleState();
			break;
		}
		case 1: {
			handleKey2(55);
			break;
		}
		case 2: {
			handleKey2(56);
			break;
		}
		case 3: {
			handleKey2(57);
			break;
		}
		}
	}

	public void resetMotion() {
		if (GameCanvas.checkValue18 != hashString(strings[18]) - checkBase) {return;}
		setAction((byte)11);
		velocityX = 0;
		velocityY = 0;
	}

	public void chooseAction(final GameCanvas gameCanvas) {
		if (GameCanvas.checkValue6 != hashString(strings[6]) - checkBase) {return;}
		switch (state) {
		case 0:
		case 1: {
			velocityY = (velocityX = 0);
			final int roll = randomBelow(100);
			if (roll < 10) {
				startStanding();
			} else if (roll < 40) {
				chase(gameCanvas);
			} else {
				patrol(gameCanvas);
			}
			actionTimer = 5;
		}
		}
	}

	public void patrol(final GameCanvas gameCanvas) {
		if (GameCanvas.checkValue5 != hashString(strings[5]) - checkBase) {return;}
		final int roll = randomBelow(100);
		if (roll < 60) {
			setAction((byte)1);
			velocityX = (reversed ? speed : (-speed));
		}
		else if (roll < 80) {
			setAction((byte)13);
			velocityX = 2 * (reversed ? speed : (-speed));
		}
		else {
			handleKey2(!reversed ? 49 : 51);
		}
	}

	public void chase(final GameCanvas gameCanvas) {
		if (GameCanvas.checkValue18 != hashString(strings[18]) - checkBase) {return;}
		final int roll = randomBelow(100);
		if (roll < 60) {
			setAction((byte)1);
			velocityX = (reversed ? (-speed) : speed);
		}
		else if (roll < 80) {
			setAction((byte)14);
			velocityX = 2 * (reversed ? (-speed) : speed);
		}
		else {
			handleKey2(reversed ? 49 : 51);
		}
	}

	public static int randomBelow(final int bound) {
		if (GameCanvas.checkValue14 != hashString(strings[14]) - checkBase) {return 0;}
		return (FightManager.random.nextInt() >>> 1) % bound;
	}

	public short[] getFrameRect(final int part, final int frame) {
		if (GameCanvas.checkValue16 != hashString(strings[16]) - checkBase) {return null;}
		short[] rect = {
			0, 0, 0, 0
		};
		switch (part) {
		case 0: {
			switch (frame) {
			case 20: {
				rect = new short[] { 28, 0, 55, 43 };
				break;
			}
			case 22: {
				rect = new short[] { 0, -18, 57, 42 };
				break;
			}
			case 15: {
				rect = new short[] { 9, -18, 55, 42 };
				break;
			}
			case 9: {
				rect = new short[] { 20, -21, 83, 7 };
				break;
			}
			case 42:
			case 43: {
				rect = new short[] { -32, 0, 77, 46 };
				break;
			}
			}
			break;
		}
		case 1: {
			switch (frame) {
			case 17: {
				rect = new short[] { 20, -12, 37, 41 };
				break;
			}
			case 37: {
				rect = new short[] { 0, 0, 45, 42 };
				break;
			}
			case 32:
			case 33:
			case 34:
			case 35: {
				rect = new short[] { -29, -12, 78, 22 };
				break;
			}
			case 21: {
				rect = new short[] { 20, -6, 36, 43 };
				break;
			}
			case 13: {
				rect = new short[] { 20, -18, 35, 17 };
				break;
			}
			}
			break;
		}
		case 2: {
			switch (frame) {
			case 35: {
				rect = new short[] { 0, -26, 46, 36 };
				break;
			}
			case 21: {
				rect = new short[] { 20, -22, 58, 10 };
				break;
			}
			case 14: {
				rect = new short[] { 20, 0, 41, 53 };
				break;
			}
			case 8: {
				rect = new short[] { 20, -14, 46, 15 };
				break;
			}
			case 10: {
				if (state == 10) {
					rect = new short[] { 20, -24, 46, 8 };
				}
				break;
			}
			}
			break;
		}
		case 3: {
			switch (frame) {
			case 33: {
				rect = new short[] { -16, 0, 16, 31 };
				break;
			}
			case 32: {
				rect = new short[] { -6, -30, 38, 17 };
				break;
			}
			case 31: {
				rect = new short[] { 18, -5, 21, 40 };
				break;
			}
			case 28: {
				rect = new short[] { 18, -13, 54, 16 };
				break;
			}
			case 25: {
				rect = new short[] { 18, -14, 36, 19 };
				break;
			}
			case 12: {
				rect = new short[] { 18, -13, 31, 17 };
				break;
			}
			}
			break;
		}
		case 4: {
			switch (frame) {
			case 23:
			case 24:
			case 25:
			case 26: {
				rect = new short[] { -34, 0, 68, 68 };
				break;
			}
			case 18: {
				rect = new short[] { 20, 0, 40, 44 };
				break;
			}
			case 11: {
				rect = new short[] { 20, -9, 29, 39 };
				break;
			}
			case 8: {
				rect = new short[] { 20, -15, 24, 53 };
				break;
			}
			}
			break;
		}
		}
		// Mirror the box horizontally when facing left.
		return new short[] { (short)(facingLeft ? (baseX + width - rect[0] - rect[2]) : (baseX + rect[0])), (short)(baseY + rect[1]), rect[2], rect[3] };
	}

	public short[] getSpriteRect(final int anim, final int frame) {
		if (GameCanvas.checkValue15 != hashString(strings[15]) - checkBase) {return null;}
		final byte[] rect = bodyFrames[anim][frame];
		return new short[] { (short)(facingLeft ? (baseX + width - rect[0] - rect[2]) : (baseX + rect[0])), (short)(baseY + rect[1]), (short)rect[2], (short)rect[3] };
	}

	public void startEffect(final int effectX, final int effectY, final int effectType) {
		if (GameCanvas.checkValue3 != hashString(strings[3]) - checkBase) {return;}
		effectActive = true;
		this.effectX = effectX;
		this.effectY = effectY;
		effectFrame = 0;
		this.effectType = effectType;
	}

	public void drawEffect(final int layer) {
		if (GameCanvas.checkValue19 != hashString(strings[19]) - checkBase) {return;}
		if (!effectActive) {return;}
		Renderer.drawRect((byte)1, 0, Scene.screenHeight - 45 - 26, 400, 3, true, 36, 16777215, layer);
		Renderer.drawSprite(30, effectX - effectOffsets[effectFrame][(effectType == 0) ? 1 : 0], effectY + effectOffsets[effectFrame][3], alphaTable[effectFrame], 36, (effectType == 0) ? ((byte)1) : ((byte)0), layer);
		if (++effectFrame >= 3) {
			effectFrame = 0;
			effectActive = false;
		}
	}

	public void drawIcon(final int x, final int y, final int index, final int layer, final boolean flip) {
		if (GameCanvas.checkValue18 != hashString(strings[18]) - checkBase) {return;}
		Renderer.drawSprite(80, x, y, images[index], 36, flip ? ((byte)1) : ((byte)0), layer);
	}

	public void drawFrameParts(final int x, final int y, final int frame, final int direction) {
		if (GameCanvas.checkValue7 != hashString(strings[7]) - checkBase) {return;}
		// Each part takes 5 bytes: part index, x offset, y offset, mirrored x offset, transform.
		for (int i = 0; i < frameData[currentAnim][frame].length; i += 5) {
			final byte flipped = (byte)(frameData[currentAnim][frame][i + 4] ^ 0x1);
			final int part = Renderer.unsigned(frameData[currentAnim][frame][i]);
			Renderer.drawRegion(imageId, x + frameData[currentAnim][frame][i + ((direction == 0) ? 3 : 1)], y + frameData[currentAnim][frame][i + 2], Renderer.unsigned(partImages[currentAnim][part][0]), Renderer.unsigned(partImages[currentAnim][part][1]), Renderer.unsigned(partImages[currentAnim][part][2]), Renderer.unsigned(partImages[currentAnim][part][3]), 36, (direction == 0) ? flipped : frameData[currentAnim][frame][i + 4], 200);
		}
	}

	private void drawTimerBar(final int x, final int y, final int layer) {
		if (GameCanvas.checkValue7 != hashString(strings[7]) - checkBase) {return;}
		Renderer.drawRegion(10, x, y - height, 0, 19 * (GameMIDlet.frameCount % 3), 35, 19, 36, (byte)0, layer);
	}

	// RC4 key schedule.
	private void initRc4(final byte[] key) {
		for (int i = 0; i < 256; ++i) {rc4State[i] = (byte)i;}
		int swapIndex = 0;
		for (int j = 0; j < 256; ++j) {
			swapIndex = (swapIndex + rc4State[j] + key[j % key.length]) & 0xFF;
			final byte temp = rc4State[j];
			rc4State[j] = rc4State[swapIndex];
			rc4State[swapIndex] = temp;
		}
		rc4Pos = 0;
		rc4J = 0;
	}

	// Multiplicative hash over the bytes, last to first.
	private static final int hashString(final String s) {
		final byte[] bytes = s.getBytes();
		int hash = 147;
		try {
			for (int i = bytes.length; i > 0; hash = hash * 147 ^ bytes[i]) {--i;}
		}
		catch (Exception ex) {}
		return hash;
	}

	public static long currentTime() {
		return (dataIndex >= 1) ? System.currentTimeMillis() : 0L;
	}

	public static InputStream openResource(final Class clazz, String path) {
		if (dataIndex >= 1) {
			if (clazz != null) {
				return clazz.getResourceAsStream(path);
			}
			if (!path.startsWith("/")) {
				path = new StringBuffer().append("/").append(path).toString();
			}
			return "".getClass().getResourceAsStream(path);
		}
		return null;
	}

	private String decodeString(String text) {
		final char[] chars = new char[text.length()];
		text.getChars(0, text.length(), chars, 0);
		int mask = (char)0;
		for (int i = 0; i < chars.length; ++i) {chars[i] = (char)(chars[i] - '\u0001' ^ mask++);}
		text = new String(chars);
		return text;
	}

	private void rc4Crypt(final byte[] input, final int inOffset, final byte[] output, final int outOffset, final int length) {
		int rc4Pos = this.rc4Pos;
		int rc4J = this.rc4J;
		for (int i = 0; i < length; ++i) {
			rc4Pos = (rc4Pos + 1 & 0xFF);
			rc4J = (rc4J + rc4State[rc4Pos] & 0xFF);
			final byte temp = rc4State[rc4Pos];
			rc4State[rc4Pos] = rc4State[rc4J];
			rc4State[rc4J] = temp;
			output[outOffset + i] = (byte)(input[inOffset + i] ^ rc4State[(rc4State[rc4Pos] + rc4State[rc4J] & 0xFF)]);
		}
		this.rc4Pos = rc4Pos;
		this.rc4J = rc4J;
	}

	// SHA-1 initial state.
	private final void initSha1State() {
		digestH0 = 1732584193;
		digestH1 = -271733879;
		digestH2 = -1732584194;
		digestH3 = 271733878;
		digestH4 = 0;
		digestLength = 0L;
		bufferLength = 0;
		digestH4 = -1009589776;
		digestBuffer = new byte[64];
		schedule = new int[80];
	}

	private static void writeIntBigEndian(final byte[] buffer, final int offset, final int value) {
		buffer[offset] = (byte)(value >>> 24);
		buffer[offset + 1] = (byte)(value >>> 16);
		buffer[offset + 2] = (byte)(value >>> 8);
		buffer[offset + 3] = (byte)value;
	}

	// Compresses one 64-byte block into the SHA-1 state.
	private void processSha1Block(final byte[] block, int offset) {
		final int[] words = schedule;
		int w;
		for (w = 0; w < 16; ++w, offset += 4) {
			words[w] = (block[offset] << 24 | ((block[offset + 1] & 0xFF) << 16) | ((block[offset + 2] & 0xFF) << 8) | (block[offset + 3] & 0xFF));
		}
		for (int i = 16; i < 80; ++i) {
			final int mixed = words[i - 3] ^ words[i - 8] ^ words[i - 14] ^ words[i - 16];
			words[i] = (mixed << 1 | mixed >>> 31);
		}
		int h0 = this.digestH0;
		int h1 = this.digestH1;
		int h2 = this.digestH2;
		int h3 = this.digestH3;
		int h4 = this.digestH4;
		int round;
		for (round = 0; round < 20; ++round) {
			final int temp = (h0 << 5 | h0 >>> 27) + (h1 & h2 | ~h1 & h3) + h4 + words[round] + 1518500249;
			h4 = h3;
			h3 = h2;
			h2 = (h1 << 30 | h1 >>> 2);
			h1 = h0;
			h0 = temp;
		}
		while (round < 40) {
			final int temp = (h0 << 5 | h0 >>> 27) + (h1 ^ h2 ^ h3) + h4 + words[round] + 1859775393;
			h4 = h3;
			h3 = h2;
			h2 = (h1 << 30 | h1 >>> 2);
			h1 = h0;
			h0 = temp;
			++round;
		}
		while (round < 60) {
			final int temp = (h0 << 5 | h0 >>> 27) + (h1 & h2 | h1 & h3 | h2 & h3) + h4 + words[round] - 1894007588;
			h4 = h3;
			h3 = h2;
			h2 = (h1 << 30 | h1 >>> 2);
			h1 = h0;
			h0 = temp;
			++round;
		}
		while (round < 80) {
			final int temp = (h0 << 5 | h0 >>> 27) + (h1 ^ h2 ^ h3) + h4 + words[round] - 899497514;
			h4 = h3;
			h3 = h2;
			h2 = (h1 << 30 | h1 >>> 2);
			h1 = h0;
			h0 = temp;
			++round;
		}
		this.digestH0 += h0;
		this.digestH1 += h1;
		this.digestH2 += h2;
		this.digestH3 += h3;
		this.digestH4 += h4;
		digestLength += 512L;
	}

	// Pads the pending data, then writes the 20-byte digest.
	private final void finishDigest(final byte[] out, final int offset) {
		final byte[] buffer = this.digestBuffer;
		if (buffer != null) {
			int pos = bufferLength;
			final long bitLength = digestLength + (pos << 3);
			buffer[pos++] = -128;
			if (pos > 56) {
				while (pos < 64) {buffer[pos++] = 0;}
				processSha1Block(buffer, 0);
				pos = 0;
			}
			while (pos < 56) {buffer[pos++] = 0;}
			writeIntBigEndian(buffer, 56, (int)(bitLength >> 32));
			writeIntBigEndian(buffer, 60, (int)bitLength);
			processSha1Block(buffer, 0);
			this.digestBuffer = null;
			schedule = null;
		}
		writeIntBigEndian(out, offset, digestH0);
		writeIntBigEndian(out, offset + 4, digestH1);
		writeIntBigEndian(out, offset + 8, digestH2);
		writeIntBigEndian(out, offset + 12, digestH3);
		writeIntBigEndian(out, offset + 16, digestH4);
	}

	private final byte[] digest() {
		final byte[] out = new byte[20];
		finishDigest(out, 0);
		return out;
	}

	private final void updateDigest(final byte[] input, int offset, int length) {
		if (bufferLength > 0) {
			final int space = 64 - bufferLength;
			if (length >= space) {
				System.arraycopy(input, offset, digestBuffer, bufferLength, space);
				processSha1Block(digestBuffer, 0);
				bufferLength = 0;
				offset += space;
				length -= space;
			}
		}
		for (; length >= 64; length -= 64, offset += 64) {processSha1Block(input, offset);}
		System.arraycopy(input, offset, digestBuffer, bufferLength, length);
		bufferLength += length;
	}

	public static Displayable getCurrentDisplayable() {
		return (Display.getDisplay(midlet).getCurrent() == null) ? null : ((dataIndex < 1) ? null : Display.getDisplay(midlet).getCurrent());
	}

	private void enableRuntime() {
		++dataIndex;
	}

	private static int readIntBigEndian(final byte[] buffer, final int offset) {
		return (buffer[offset] & 0xFF) << 24 | ((buffer[offset + 1] & 0xFF) << 16) | ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
	}

	// Decrypts the packed blob with RC4 keyed by SHA-1(header, key) and verifies its SHA-1 trailer.
	private byte[] unpackData(final byte[] key, final byte[] packed) {
		final int length = packed.length;
		if (length < 36 || packed[0] != magicByte) {throw new IllegalArgumentException();}
		initSha1State();
		updateDigest(packed, 1, 7);
		updateDigest(key, 0, key.length);
		initRc4(digest());
		final byte[] decrypted = new byte[length - 8];
		rc4Crypt(packed, 8, decrypted, 0, length - 8);
		initSha1State();
		updateDigest(packed, 0, 8);
		updateDigest(decrypted, 0, length - 28);
		final byte[] hash = digest();
		for (int i = 0; i < 20; ++i) {if (hash[i] != decrypted[length - 28 + i]) {throw new IllegalArgumentException();}}
		final int size = readIntBigEndian(decrypted, 0);
		final int marker = readIntBigEndian(decrypted, 4);
		final byte[] result = new byte[size];
		if (marker != -1) {throw new IllegalArgumentException();}
		System.arraycopy(decrypted, 8, result, 0, length - 36);
		return result;
	}

	private byte[] loadPackedData() {
		try {
			final byte[] key = new byte[16];
			System.arraycopy(decodeString("285777f5").getBytes(), 0, key, 0, 8);
			System.arraycopy(decodeString(":e47fd34").getBytes(), 0, key, 8, 8);
			return unpackData(key, data);
		}
		catch (Exception ex) {
			return null;
		}
	}

	private void loadResources() {
		try {
			data = loadPackedData();
			int offset = 0;
			for (int i = 0; i < strings.length; ++i) {
				strings[i] = new StringBuffer().append("").append((data[offset] & 0xFF) << 24 | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF)).toString();
				offset += 4;
			}
			splashImage = Image.createImage(data, 80, data.length - 80);
			data = null;
			if (splashImage == null) {midlet.notifyDestroyed();}
		}
		catch (Exception ex) {
			data = null;
			midlet.notifyDestroyed();
		}
	}

	public void initGame() throws Exception {
		((GameMIDlet)midlet).initGame();
		((GameMIDlet)midlet).showCanvas();
	}

	private void tick() {}

	public GameCanvas(final MIDlet midlet, final int first, final int second, final int third) {
		decodeCount = 0;
		frameDelay = 64;
		totalDuration = 2048L;
		checkBase = 0L;
		GameCanvas.midlet = midlet;
		loadResources();
		Display.getDisplay(GameCanvas.midlet).setCurrent(this);
	}

	public void run() {
		while (checkBase < totalDuration) {
			if (isShown()) {
				final long currentTimeMillis = System.currentTimeMillis();
				tick();
				repaint();
				serviceRepaints();
				final int elapsed = (int)(System.currentTimeMillis() - currentTimeMillis);
				if (elapsed < frameDelay) {
					try {
						Thread.sleep(frameDelay - elapsed);
					}
					catch (Exception ex) {}
					checkBase += frameDelay;
				} else {
					checkBase += frameDelay;
				}
			}
		}
		enableRuntime();
		try {
			initGame();
		}
		catch (Exception ex2) {}
	}

	public void startThread() {
		new Thread(this).start();
	}

	public void paint(final Graphics graphics) {
		if (dataIndex < 1) {
			if (decodeCount < 20) {
				strings[decodeCount] = decodeString(strings[decodeCount]);
				++decodeCount;
			}
			graphics.setColor(0);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.setColor(16777215);
			if (splashImage != null) {
				graphics.drawImage(splashImage, getWidth() / 2, getHeight() / 2, 3);
			}
			return;
		}
	}

	public static boolean isCheck0Failed() {
		return checkValue1 != hashString(strings[1]) - checkBase;
	}

	public static boolean isCheck1Failed() {
		return checkValue2 != hashString(strings[2]) - checkBase;
	}

	public static boolean isCheck2Failed() {
		return checkValue4 != hashString(strings[4]) - checkBase;
	}
}
