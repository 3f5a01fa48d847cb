package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;

/**
 * The screens by number, and the chat screens put on the main display.
 */
public final class Screens {
	static Hashtable screens = new Hashtable();
	
	public static Displayable byId(long id) {
		// Null for a number nobody registered; Main registers 0 as the contact list.
		return (Displayable)screens.get(new Long(id));
	}
	
	public static void show(BaseView view) {
		MainDisplay.display.setCurrent(view);
	}
	
	/**
	 * Opens the message editor with the quoted message: "> name [date time]", its text, then
	 * an empty line for the reply.
	 */
	public static void showQuote(boolean incoming, String dateTime, String name, String text) {
		// Ends with a line feed so the reply starts on a line of its own.
		ChatView.form.setString(new StringBuffer().append("> ").append(name).append(" [").append(dateTime).append("]\n").append(text).append("\n").toString());
		MainDisplay.display.setCurrent(ChatView.form);
	}
}
