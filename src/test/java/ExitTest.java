import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Job 3's last entry: exit ends the MIDlet (its own JVM, since nothing runs after it). */
public class ExitTest {
	@Test
	public void exitEntryDestroysTheMidlet() throws Exception {
		Phone.start();
		Phone.call("GameScreen", "setState", 2);
		Phone.tap(Phone.UP);
		assertEquals(6, Phone.num("GameScreen", "counter"));
		Phone.tap(Phone.FIRE);
		assertNull(Phone.get("GameMIDlet", "instance"));
	}
}
