/*
 * Looks contacts up by uin, creating each on first use with its uin as name and a new line on the
 * screen, whose position becomes its index.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

/**
 * The contacts by uin, one line each on the contact list screen.
 */
public final class ContactList {
	public static List screen = new List(null, List.IMPLICIT);
	public static ImageList icons = new ImageList("/icons.png");
	private static Hashtable contacts = new Hashtable();
	
	public static Contact getContact(String uin) {
		Contact contact = (Contact)contacts.get(uin);
		if (contact == null) {
			contact = new Contact();
			contact.values.put(new Integer(0), uin);
			contact.values.put(new Integer(1), uin);
			contact.index = screen.append(uin, null);
			contacts.put(uin, contact);
		}
		return contact;
	}
	
	public static void reset() {
		contacts.clear();
		screen.deleteAll();
	}
	
	public static void showAlert(Alert alert) {
		// The list is made current first so the alert returns to it when dismissed.
		MainDisplay.display.setCurrent(screen);
		MainDisplay.display.setCurrent(alert);
	}
}
