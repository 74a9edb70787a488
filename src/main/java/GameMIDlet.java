import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements Runnable {
	static short frameDelay = 100;
	static int frameCount = 0;

	static GameMIDlet instance;
	static Display display;
	GameScreen canvas;

	Thread gameThread;
	public static int startCount = 0;

	// On the first start create the loading canvas, afterwards show the game
	// canvas again.
	public void startApp() {
		if (startCount == 0) {
			// Create and start the startup loading canvas object.
			GameCanvas loading = new GameCanvas(this, 0, 0, 0);
			loading.startThread();

			startCount++;
		} else {
			setCurrentCanvas();
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		gameThread = null;
	}

	public static void exit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

	// Repaints the game canvas once per frame until the MIDlet is destroyed
	public void run() {
		// Cycle to repeat
		while (gameThread != null) {
			try {
				frameCount++;
				Thread.sleep(frameDelay);
				canvas.repaint();
				canvas.serviceRepaints();
			} catch (Exception err) {
			}
		}
	}

	// Start the game loop
	public void startGameLoop() {
		canvas = new GameScreen();
		instance = this;
		gameThread = new Thread(this);
		gameThread.start();
	}

	public void setCurrentCanvas() {
		display = Display.getDisplay(this);
		display.setCurrent(canvas);
	}

	public void initGame() {
		// Start the game loop
		startGameLoop();
	}

	public void showCanvas() {
		// Show the screen
		setCurrentCanvas();
	}
}
