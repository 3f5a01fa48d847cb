/*
 * Checks how AppException turns errors into alerts and what it does to the connection, display and
 * contact list, on an emulator restarted before each test.
 */
package unnamed;

import static org.junit.Assert.*;

import java.net.ServerSocket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class AppExceptionTest {
	@Before
	public void start() throws Exception {
		Emulator.start();
	}
	
	@Test
	public void startShowsTheErrorWithNoServerAndConnectsWithOne() throws Exception {
		Main midlet = (Main)MIDletBridge.getCurrentMIDlet();
		Connection.disconnect();
		// Binding port 0 then closing it gives a port where nothing listens, so the first startApp
		// must fail to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		Settings.values.put("1", "127.0.0.1:" + closed.getLocalPort());
		midlet.startApp();
		Emulator.settle();
		assertFalse(Connection.isConnected());
		assertEquals(AlertType.ERROR, ((Alert)MainDisplay.display.getCurrent()).getType());
		Settings.values.put("1", "127.0.0.1:" + Emulator.server.getLocalPort());
		midlet.startApp();
		// The server side accepts so the connection can complete.
		Emulator.peer = Emulator.server.accept();
		Emulator.settle();
		assertTrue(Connection.isConnected());
		assertSame(ContactList.screen, MainDisplay.display.getCurrent());
	}
	
	@Test
	public void formatMessageReplacesTheFirstExt() {
		// Code 137 is expected to place the argument before ":EXT"; code 2 ignores it.
		assertEquals("5:EXT", AppException.formatMessage(137, 5));
		assertEquals("error_2", AppException.formatMessage(2, 5));
	}
	
	@Test
	public void fatalDropsContactsAndReconnects() throws Exception {
		ContactList.getContact("100");
		AppException e = new AppException(137, 7);
		e.reconnect = true;
		// With reconnect set, toAlert is expected to reconnect, empty the contact list and leave
		// the status line.
		Alert alert = AppException.toAlert(e);
		Emulator.peer = Emulator.server.accept();
		Emulator.settle();
		assertTrue(Connection.isConnected());
		assertEquals(0, ContactList.screen.size());
		assertFalse(StatusLine.isShowing());
		assertEquals(AlertType.ERROR, alert.getType());
		assertEquals(Alert.FOREVER, alert.getTimeout());
		assertEquals("7:EXT", alert.getString());
		assertSame(alert, MainDisplay.display.getCurrent());
	}
	
	@Test
	public void warningShowsOverTheContactListOrTheMainDisplay() throws Exception {
		// The three-argument form is expected to give a warning; the four-argument one also leaves
		// the connection closed.
		Alert alert = AppException.toAlert(new AppException(137, 1, true));
		Emulator.settle();
		assertEquals(AlertType.WARNING, alert.getType());
		assertSame(alert, MainDisplay.display.getCurrent());
		Connection.disconnect();
		alert = AppException.toAlert(new AppException(137, 2, true, true));
		Emulator.settle();
		assertSame(alert, MainDisplay.display.getCurrent());
		assertTrue(Connection.sender == null);
		// Restores the connection for later tests.
		Emulator.reconnect();
	}
	
	@Test
	public void neitherFatalNorWarningShowsNothing() throws Exception {
		Emulator.settle();
		Object current = MainDisplay.display.getCurrent();
		// With the third argument false no alert is made and the display stays as it was.
		assertNull(AppException.toAlert(new AppException(137, 1, false)));
		Emulator.settle();
		assertSame(current, MainDisplay.display.getCurrent());
	}
}
