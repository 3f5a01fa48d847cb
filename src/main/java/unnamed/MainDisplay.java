package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

/**
 * The MIDlet's Display, handed in by Main.
 */
public final class MainDisplay {
	/**
	 * Null until Main.startApp sets it; every call here needs it set.
	 */
	public static Display display;
	
	public static void showAlert(Alert alert) {
		display.setCurrent(alert);
	}
}
