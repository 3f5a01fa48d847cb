/*
 * Drives ChatWindows through events, own messages, history, selection, quoting and closing, and
 * checks the views, history records, contact marks and display that result. Each test starts with
 * every window closed by mode 3 and the contact list current; each message's lines carry its entry
 * index as id.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import multime.MultiME;

import org.junit.Before;
import org.junit.Test;

public class ChatWindowsTest {
	@Before
	public void start() throws Exception {
		Emulator.start();
		ChatWindows.closeByMode(null, 3);
		MainDisplay.display.setCurrent(ContactList.screen);
		Emulator.settle();
	}
	
	/**
	 * Builds an authorization event from uin 7.
	 */
	private static IncomingEvent auth(int type, boolean granted, String text) {
		AuthEvent event = new AuthEvent();
		event.type = type;
		event.granted = granted;
		event.uin = "7";
		event.text = text;
		return event;
	}
	
	private static void select(String uin, int line) {
		TextView view = ChatWindows.getWindow(uin).view;
		for (int i = 0; i <= line; i++)
			view.keyPressed(view.getKeyCode(Canvas.DOWN));
	}
	
	@Test
	public void dispatchEventFillsTheContactsWindow() throws Exception {
		Contact bob = ContactList.getContact("200");
		MessageEvent quiet = new MessageEvent();
		quiet.text = "quiet";
		quiet.silent = true;
		// A silent message must not take the display, but marks the contact with icon 1 and flag
		// 16 and is stored.
		ChatWindows.dispatchEvent("200", quiet, bob);
		Emulator.settle();
		assertSame(ContactList.screen, MainDisplay.display.getCurrent());
		assertEquals(1, bob.messageIcon);
		assertEquals(16, bob.flags&16);
		assertEquals("200 (1/1)", ChatWindows.getWindow("200").view.caption);
		assertEquals("quiet", History.get("200", 0).text);
		
		MessageEvent loud = new MessageEvent();
		loud.text = "loud";
		ChatWindows.dispatchEvent("200", loud, bob);
		Emulator.settle();
		assertEquals("loud", ((Alert)MainDisplay.display.getCurrent()).getString());
		
		FileEvent file = new FileEvent();
		file.text = "file";
		ExtendedMessageEvent extended = new ExtendedMessageEvent();
		extended.text = "text";
		extended.extraText = "extra";
		// Set so the batch below can be seen clearing it.
		bob.setFlag(2, true);
		IncomingEvent[] events = {file, extended, auth(1, false, null), auth(2, true, null), auth(2, false, "why"), auth(2, false, null), auth(6, false, "Ann"), auth(3, false, "hi")};
		// Expected view text per event, in order; entries 0 and 1 are the two earlier messages, so
		// event i sits under id i+2.
		String[] texts = {"file", "text\nextra", "j57", "s17.", "J07. Z2: why", "J07. w2", "User Ann has removed himself from your contact list", "7a5hi"};
		for (int i = 0; i < events.length; i++)
			ChatWindows.dispatchEvent("200", events[i], bob);
		ChatView window = ChatWindows.getWindow("200");
		for (int i = 0; i < texts.length; i++)
			assertEquals(texts[i], window.view.getText(i+2, false));
		// The file event counts as incoming, the extended message as own.
		assertTrue(((MessageEntry)window.entries.elementAt(2)).isIncoming());
		assertFalse(((MessageEntry)window.entries.elementAt(3)).isIncoming());
		assertEquals(4, bob.messageIcon);
		assertEquals(0, bob.flags&2);
		
		ChatWindows.redrawAll();
		Emulator.settle();
		bob.messageIcon = 0;
		// After redrawAll a further silent message is expected not to set an icon.
		ChatWindows.dispatchEvent("200", quiet, bob);
		assertEquals(0, bob.messageIcon);
	}
	
	@Test
	public void notifyContactShowsTheOwnMessageUnderSetting27() {
		ChatWindows.notifyContact("201", "mine", 0, "Bob");
		ChatView window = ChatWindows.getWindow("201");
		assertEquals("Bob", window.title);
		// Own messages are headed "Me (" and the time.
		assertTrue(window.view.getText(0, true).startsWith("Me ("));
		assertEquals("mine", window.view.getText(0, false));
		assertFalse(((MessageEntry)window.entries.elementAt(0)).isIncoming());
	}
	
	@Test
	public void newWindowShowsTheLastFiveRecordsAndAppendMessageStores() {
		for (int i = 0; i < 7; i++)
			History.store("202", "t" + i, (byte)0, "Bob", 0);
		History.store("203", "u0", (byte)1, "Me", 0);
		ChatWindows.notifyContact("202", "mine", 0, "Bob");
		ChatWindows.notifyContact("203", "mine", 0, "Bob");
		// Id -1 gathers the lines shown from history; of seven records only t2 to t6, the last
		// five, appear.
		String shown = ChatWindows.getWindow("202").view.getText(-1, true);
		assertTrue(shown.indexOf("t2") != -1 && shown.indexOf("t6") != -1 && shown.indexOf("t1") == -1);
		assertTrue(ChatWindows.getWindow("203").view.getText(-1, true).indexOf("u0") != -1);
		
		// With no line selected, appendMessage stores nothing.
		ChatWindows.appendMessage("203", "Bob");
		assertEquals(1, History.count("203"));
		select("203", 2);
		ChatWindows.appendMessage("203", "Bob");
		HistoryRecord record = History.get("203", 1);
		assertEquals("mine", record.text);
		assertEquals(1, record.direction);
	}
	
	@Test
	public void selectedTextAndReplyQuoteIt() throws Exception {
		MessageEvent message = new MessageEvent();
		message.text = "hello there, a message long enough to be broken into several lines of the view";
		message.silent = true;
		ChatWindows.dispatchEvent("204", message, ContactList.getContact("204"));
		// With nothing selected, replying leaves the selection at -1 and there is no selected
		// text.
		ChatWindows.replyToSelected("204", "Bob");
		assertTrue(ChatWindows.getWindow("204").view.getSelectedIndex() == -1);
		assertNull(ChatWindows.getSelectedText("204"));
		select("204", 0);
		assertEquals(message.text, ChatWindows.getSelectedText("204"));
		assertTrue(ChatWindows.getWindow("204").view.size() > 3);
		ChatWindows.replyToSelected("204", "Bob");
		Emulator.settle();
		assertSame(ChatView.form, MainDisplay.display.getCurrent());
		assertTrue(ChatView.form.getString().startsWith("> Bob ["));
		assertTrue(ChatView.form.getString().indexOf("hello there") != -1);
	}
	
	@Test
	public void windowsAreNumberedClosedAndRemoved() throws Exception {
		String[] uins = {"205", "206", "207"};
		for (int i = 0; i < uins.length; i++)
			ChatWindows.notifyContact(uins[i], "x", 0, uins[i]);
		ChatWindows.setWindowTitle("206", "Ann");
		// "Ann (" is five characters, so charAt(5) is the window's one-digit number and 3 the
		// count.
		assertEquals("Ann (" + ChatWindows.getWindow("206").view.caption.charAt(5) + "/3)", ChatWindows.getWindow("206").view.caption);
		ChatWindows.setWindowTitle("299", "None");
		// An unknown uin is expected to get a window titled "Error".
		assertEquals("Error", ChatWindows.getWindow("299").title);
		assertFalse(ChatWindows.isWindowShown("205"));
		
		Contact ann = ContactList.getContact("206");
		ann.setValue(67, 5);
		// Mode 2 is expected to close every window but 206's.
		ChatWindows.closeByMode("206", 2);
		assertTrue(ChatWindows.hasWindow("206"));
		assertFalse(ChatWindows.hasWindow("205") || ChatWindows.hasWindow("207"));
		ChatWindows.redrawAll();
		Emulator.settle();
		assertTrue(ChatWindows.isWindowShown("206"));
		ChatWindows.closeByMode("206", 4);
		// After modes 4 and 1 the window is gone, flag 16 cleared and value 67 back to "0".
		ChatWindows.closeByMode("206", 1);
		assertFalse(ChatWindows.hasWindow("206"));
		assertEquals(0, ann.flags&16);
		assertEquals("0", ann.getValue(67));
	}
	
	@Test
	public void multiMeHooksLeaveAnEmptyTable() {
		ChatWindows.notifyContact("208", "x", 0, "Bob");
		ChatWindows.staticSuperCleaningRoutine();
		ChatWindows.staticClinitSuperClone();
		assertFalse(ChatWindows.hasWindow("208"));
		// Both hooks are expected to empty the window table and leave "dd" last in MultiME.loaded.
		assertEquals("dd", MultiME.loaded.lastElement());
	}
}
