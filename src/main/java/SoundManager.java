import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager {

	static String[] soundFiles = { "att.wav", "defend.wav", "menu.mid",
			"drop.wav" };
	static String[] mimeTypes = { "audio/x-wav", "audio/x-wav", "audio/midi",
			"audio/x-wav" };
	private static Player[] players = new Player[4];

	static boolean soundEnabled = true;
	static boolean musicEnabled = true;

	static VolumeControl volumeControl;
	static int volume = 100;

	// Loads and prefetches a player for every sound file
	public SoundManager() {
		for (int i = 0; i < players.length; i++) {
			// Open sound file from JAR resource
			InputStream is = GameCanvas.openResource(this.getClass(),
					"/sound/" + soundFiles[i]);
			try {
				// Create the player
				players[i] = Manager.createPlayer(is, mimeTypes[i]);
				players[i].realize();
				players[i].prefetch();

				// Loop the song for the menu
				if (i == 2)
					players[i].setLoopCount(-1);
				else
					players[i].setLoopCount(1);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Plays the sound associated with the processorID
	public static void playSound(int processorID) {
		if (soundEnabled) {
			// Stop all currently playing sounds
			stopAll();

			// Play the requested sound
			try {
				players[processorID].start();
			} catch (Exception err) {
			}
		}
	}

	public static final void stopSound(int i) {
		try {
			players[i].stop();
		} catch (Exception e) {
		}
	}

	public static final void stopAll() {
		for (int i = 0; i < players.length; i++)
			stopSound(i);
	}

	public static final void closeAll() {
		for (int i = 0; i < players.length; i++)
			if (players[i] != null)
				players[i].close();
	}
}
