/*
 * Holds one contact's values, flag bits and message icon, and keeps its line on the contact list
 * screen in step through index. Values are stored as strings under Integer keys.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * A contact: values by number (0 the uin, 1 the name), flag bits and the unread mark.
 */
public final class Contact {
	public Status status = new Status();
	Hashtable values = new Hashtable();
	int flags;
	int messageIcon;
	int index;
	
	public String getValue(int number) {
		return (String)values.get(new Integer(number));
	}
	
	public void setValue(int number, int value) {
		// Stored as decimal text: 5 reads back as "5".
		values.put(new Integer(number), String.valueOf(value));
	}
	
	public void setFlag(int flag, boolean on) {
		flags = on ? (flags|flag) : (flags&~flag);
	}
	
	public void setMessageIcon(int icon) {
		messageIcon = icon;
		// Redraws the contact's own list line with its name and icon number icon from the shared
		// strip.
		ContactList.screen.set(index, getValue(1), ContactList.icons.getImage(icon));
	}
	
	public static void showNotification(String uin, String name, String text) {
		Alert popup = new Alert(name, text, null, AlertType.INFO);
		popup.setTimeout(2000);
		MainDisplay.showAlert(popup);
	}
	
	public static void signalNewMessage(String uin, String text) {
		MainDisplay.display.vibrate(500);
	}
}
