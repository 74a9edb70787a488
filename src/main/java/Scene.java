public class Scene {

	static int screenWidth, screenHeight;

	public static final byte ITEM_SIZE = 20;
	public static final byte ITEM_MARGIN = 45;
	static int trackLength, sceneHeight;

	int center;
	int baseOffset;
	static int position, offset;

	FightManager listener;

	int timerA = 0, timerB = 0, timerC = 0;

	static byte[] frameOffsets = { 2, 3, 4, 5, 6 };
	static byte[] frameDelays = { 51, 52, 53, 54, 55 };

	// Constructor tells how big the canvas is, initializes everything
	public Scene(int screenWidth, int screenHeight, FightManager listener) {
		Scene.screenWidth = screenWidth;
		Scene.screenHeight = screenHeight;

		this.listener = listener;

		// scrolling variables
		center = screenWidth / 2;
		baseOffset = 0;

		trackLength = 300;
		sceneHeight = screenHeight;
	}

	// Determine where to move the scene when the view moves
	public void setPosition(int targetX, int targetY) {
		// Calculate next screen position
		if (Math.abs((targetX - position - center)) > 20) {
			if ((targetX - position - center) >= 20)
				position += 20;
			else
				position -= 20;
		} else
			position = (short) (targetX - center);

		position = (short) Math.max(position, 0);
		position = (short) Math.min(position, trackLength - screenWidth);

		offset = 0;

	}

	// Move the scene directly to the target position
	public void moveTo(int targetX, int targetY) {
		position = (short) (targetX - center);
		position = (short) Math.max(position, 0);
		position = (short) Math.min(position, trackLength - screenWidth);
	}

	// Repeatedly called while showing the scene, draws the elements in the scene
	public void update() {
		// Control the timer states
		if (timerB > 0) {
			timerB--;

			// Draw the red flashing background
			drawRedFlash();

			// Return to normal gameplay
			if (timerB == 0) {
				GameMIDlet.frameDelay = 100;
			}
		} else if (timerC > 0) {
			timerC--;

			// Draw the black flashing background
			drawDarkFlash();
		} else {
			if (timerA > 0) {
				timerA--;
				drawGround();
			} else
				drawHud();
		}

	}

	private void drawHud() {
		SpriteRenderer.draw((byte) 1, position, offset, screenWidth,
				screenHeight, true, ITEM_SIZE, 0, 0);

		drawFan(-50, screenHeight - 35, 0, frameDelays[GameScreen.lastMove]);

		SpriteRenderer.draw(frameOffsets[GameScreen.lastMove], 0, screenHeight - 35
				- stepY, 36, (byte) 0, 0);
	}

	// Draw a fan of sprite strips
	public static final int MAX_WIDTH = 400;
	public static final int ROW_SPACING = 50;
	public static final int STEP = 2;
	int stepX, stepY, segments;
	int horizon;

	public void drawFan(int x, int y, int bg, int spriteType) {

		// Calculate step based on row spacing
		segments = ROW_SPACING / STEP;

		// Calculate stepX from the scene position, stepY from the horizon
		stepX = (((position - screenWidth / 2) * (MAX_WIDTH - screenWidth)) / screenWidth);
		stepY = (segments * 2) - (((screenHeight - ITEM_MARGIN) - horizon) / 4);

		// Loop through each segment to draw
		for (int i = 0; i < segments; i++)
		{
			SpriteRenderer.draw(spriteType, x + (stepX * i / segments), y
					- (stepY * i / segments), 0, (segments - 1 - i) * STEP,
					MAX_WIDTH, STEP, 36, (byte) 0, bg);
		}
	}

	// Draw the scrolling ground rows
	private void drawGround() {
		SpriteRenderer.draw((byte) 1, position, offset, screenWidth,
				screenHeight, true, ITEM_SIZE, 0, 10);

		int rows = 6;
		int cols = (screenWidth / 176) + 1 + (screenWidth % 176 == 0 ? 0 : 1);

		int y, x;
		for (int row = 0; row < rows; row++) {
			x = (0 - (GameMIDlet.frameCount * 10 + ((176 / 3) * row)) % 176)
					+ position;
			y = (48 * row) + offset + 50;
			for (int i = 0; i < cols; i++)
				SpriteRenderer.draw(78, x + (i * 176), y, 0, 24, 176, 24,
						ITEM_SIZE, (byte) 0, 10);
		}
		for (int row = 0; row < rows; row++) {
			x = (0 - (GameMIDlet.frameCount * 50 + ((176 / 3) * row)) % 176)
					+ position;
			y = (48 * row) + offset + 24 + 50;
			for (int i = 0; i < cols; i++)
				SpriteRenderer.draw(78, x + ((176) * i), y, 0, 0, 176, 24,
						ITEM_SIZE, (byte) 0, 10);
		}
	}

	private void drawRedFlash() {
		int SCREEN_BG_COLOR_R = ((GameMIDlet.frameCount % 2 == 0) ? 255 : 255);
		int SCREEN_BG_COLOR_G = ((GameMIDlet.frameCount % 2 == 0) ? 0 : 255);
		int SCREEN_BG_COLOR_B = ((GameMIDlet.frameCount % 2 == 0) ? 0 : 255);
		SpriteRenderer.draw((byte) 1, position, offset, screenWidth,
				screenHeight, true, ITEM_SIZE, (SCREEN_BG_COLOR_R * 65536)
						+ (SCREEN_BG_COLOR_G * 256)
						+ SCREEN_BG_COLOR_B, 10);
	}

	private void drawDarkFlash() {
		int SCREEN_BG_COLOR_R = ((GameMIDlet.frameCount % 2 == 0) ? 0 : 255);
		int SCREEN_BG_COLOR_G = ((GameMIDlet.frameCount % 2 == 0) ? 0 : 255);
		int SCREEN_BG_COLOR_B = ((GameMIDlet.frameCount % 2 == 0) ? 0 : 255);
		SpriteRenderer.draw((byte) 1, position, offset, screenWidth,
				screenHeight, true, ITEM_SIZE, SCREEN_BG_COLOR_R
						+ (SCREEN_BG_COLOR_G * 256)
						+ (SCREEN_BG_COLOR_B * 65536), 10);
	}
}
