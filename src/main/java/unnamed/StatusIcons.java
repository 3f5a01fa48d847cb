/*
 * Picks the strip icon whose position equals a status code.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class StatusIcons {
	public static Image forStatus(int code) {
		return ContactList.icons.getImage(code);
	}
}
