package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the status line, connects to the server, then goes on to the contact list.
 */
public final class Main extends MIDlet {
	protected void startApp() {
		MainDisplay.display = Display.getDisplay(this);
		// Registers the contact list as screen 0 for Screens.byId.
		Screens.screens.put(new Long(0), ContactList.screen);
		MainDisplay.display.setCurrent(StatusLine.form);
		// Set before connecting so hide goes on to the contact list.
		StatusLine.setScreen(ContactList.screen);
		try {
			Connection.connect();
			StatusLine.hide();
		} catch (AppException e) {
			AppException.toAlert(e);
		}
	}
	
	protected void pauseApp() {}
	
	protected void destroyApp(boolean unconditional) {
		Connection.disconnect();
	}
}
