/*
 * Keeps one ChatView per contact uin in a static table and routes incoming events and outgoing
 * notices into those windows. dispatchEvent and notifyContact create a window on first use, which
 * sets contact flag 16 and may preload history, and then append a line through addMessage. Each
 * title shows the window's place in the table's enumeration order over the window count.
 * refreshTitle computes this through updatePosition and the shared position field. The selection
 * helpers read a window's selected entry for storing, copying and quoting, and removeWindow and
 * closeByMode drop windows.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class ChatWindows {
	static {
		MultiME.classLoaded("dd");
	}
	
	/**
	 * Maps a uin string to its ChatView. Because this is a Hashtable, its enumeration order, which
	 * decides the position numbers, is not the insertion order.
	 */
	private static Hashtable windows = new Hashtable();
	/**
	 * Holds the 1-based index found by the most recent updatePosition call. refreshTitle reads it
	 * right after updating it.
	 */
	private static int position = 1;
	/**
	 * Holds the icon chosen for the message being added. Each branch sets it just before calling
	 * addMessage.
	 */
	private static Image pendingIcon = null;
	
	/**
	 * Stores the selected message in history: direction 0 with the sender's name when incoming, 1
	 * with setting 27 as the name otherwise. Nothing is stored when no message is selected or the
	 * text lookup returns null.
	 */
	public static void appendMessage(String uin, String sender) {
		ChatView currentWindow = getWindow(uin);
		MessageEntry info = ChatWindows.getSelectedItem(uin);
		if (info == null) return;
		String messageBody = currentWindow.view.getText(info.getTextIndex(), false);
		if (messageBody == null) return;
		History.store(uin, messageBody, (byte)(info.isIncoming()?0:1), (info.isIncoming()?sender:Settings.getString(27)), info.time);
	}
	
	/**
	 * Creates the window, titled with the contact's value 1, if it is missing, and then handles
	 * four event classes. Any other event only causes the window to be created. When the window is
	 * not on screen, the contact's message icon is set to 1 for plain messages and file notices, 2
	 * for extended messages, and 3 for auth notices.
	 */
	public static synchronized void dispatchEvent(String fromWhom, IncomingEvent event, Contact account) {
		if (!windows.containsKey(fromWhom))
			ChatWindows.createWindow(fromWhom, account.getValue(1));
		
		ChatView currentWindow = (ChatView)windows.get(fromWhom);
		boolean silent = event.silent;
		// Setting 164 turns on message icons. When it is off, every branch except file notices
		// passes a null icon.
		boolean useIcons = Settings.getBoolean(164);
		
		if (event instanceof MessageEvent) {
			MessageEvent messageEvent = (MessageEvent)event;
			pendingIcon = (useIcons ? ContactList.icons.getImage(14) : null);
			if (!currentWindow.getDisplayable().isShown()) account.setMessageIcon(1);
			// Only plain messages and file notices are added as incoming. Extended messages and
			// auth notices are added as not incoming.
			ChatWindows.addMessage(fromWhom, account.getValue(1), messageEvent.text, "", messageEvent.time, true, silent, pendingIcon);
			// With setting 137 on, the message is stored in history as direction 0 under the
			// contact's value 0, whether or not the window is shown.
			if (Settings.getBoolean(137)) History.store(account.getValue(0), messageEvent.text, (byte)0, account.getValue(1), messageEvent.time);
			if (!silent) {
				Contact.showNotification(fromWhom, account.getValue(1), messageEvent.text);
				Contact.signalNewMessage(fromWhom, messageEvent.text);
			}
			
		} else if (event instanceof FileEvent) {
			FileEvent fileEvent = (FileEvent)event;
			// File notices use the sender's status icon regardless of setting 164, and they pass
			// time 0.
			pendingIcon = StatusIcons.forStatus(account.status.getCode());
			if (!currentWindow.getDisplayable().isShown()) account.setMessageIcon(1);
			ChatWindows.addMessage(fromWhom, SystemSender.name, fileEvent.text, "", 0, true, silent, pendingIcon);
		
		} else if (event instanceof ExtendedMessageEvent) {
			ExtendedMessageEvent messageEvent = (ExtendedMessageEvent)event;
			pendingIcon = (useIcons ? ContactList.icons.getImage(14) : null);
			if (!currentWindow.getDisplayable().isShown()) account.setMessageIcon(2);
			// The extended text travels as the second text field of the entry.
			ChatWindows.addMessage(fromWhom, account.getValue(1), messageEvent.text, messageEvent.extraText, messageEvent.time, false, silent, pendingIcon);
			
		} else if (event instanceof AuthEvent) {
			AuthEvent notice = (AuthEvent)event;
			// The icon for type 3 below is set to 4 afterwards, and that happens even when the
			// window is shown. Types other than 1, 6, 3 and 2 add no line.
			if (!currentWindow.getDisplayable().isShown()) account.setMessageIcon(3);
			if (notice.type == 1) {
				pendingIcon = (useIcons ? ContactList.icons.getImage(17) : null);
				ChatWindows.addMessage(fromWhom, Lang.get("a4"), new StringBuffer().append(Lang.get("j5")).append(notice.uin).toString(), "", notice.time, false, silent, pendingIcon);
				return;
			} else if (notice.type == 6) {
				pendingIcon = (useIcons ? ContactList.icons.getImage(17) : null);
				ChatWindows.addMessage(fromWhom, Lang.get("a4"), new StringBuffer().append("User ").append(notice.text).append(Lang.get(" has removed himself from your contact list")).toString(), "", notice.time, false, silent, pendingIcon);
				return;
			} else if (notice.type == 3) {
				account.setMessageIcon(4);
				pendingIcon = (useIcons ? ContactList.icons.getImage(16) : null);
				ChatWindows.addMessage(fromWhom, Lang.get("a4"), new StringBuffer().append(notice.uin).append(Lang.get("a5")).append(notice.text).toString(), "", notice.time, false, silent, pendingIcon);
				return;
			} else if (notice.type == 2) {
				if (notice.granted) {
					// A granted reply clears contact flag 2 before the line is added.
					account.setFlag(2, false);
					pendingIcon = (useIcons ? ContactList.icons.getImage(17) : null);
					ChatWindows.addMessage(fromWhom, Lang.get("a4"), new StringBuffer().append(Lang.get("s1")).append(notice.uin).append(".").toString(), "", notice.time, false, silent, pendingIcon);
					return;
				} else if (notice.text != null) {
					pendingIcon = (useIcons ? ContactList.icons.getImage(16) : null);
					ChatWindows.addMessage(fromWhom, Lang.get("a4"), new StringBuffer().append(Lang.get("J0")).append(notice.uin).append(". ").append(Lang.get("Z2")).append(": ").append(notice.text).toString(), "", notice.time, false, silent, pendingIcon);
					return;
				} else {
					pendingIcon = (useIcons ? ContactList.icons.getImage(16) : null);
					ChatWindows.addMessage(fromWhom, Lang.get("a4"), new StringBuffer().append(Lang.get("J0")).append(notice.uin).append(". ").append(Lang.get("w2")).toString(), "", notice.time, false, silent, pendingIcon);
					return;
				}
			}
		}
	}
	
	/**
	 * Adds text as an outgoing, non-silent line under the name in setting 27. It creates the
	 * window, titled with from, if it does not exist yet.
	 */
	public synchronized static void notifyContact(String uin, String text, long time, String from) {
		if (!windows.containsKey(uin))
			ChatWindows.createWindow(uin, from);
		
		pendingIcon = (Settings.getBoolean(164) ? ContactList.icons.getImage(14) : null);
		ChatWindows.addMessage(uin, Settings.getString(27), text, "", time, false, false, pendingIcon);
	}
	
	/**
	 * The window must already exist, because the lookup is cast and used without a check.
	 * dispatchEvent and notifyContact create it first.
	 */
	private synchronized static void addMessage(String uin, String from, String text, String rtext, long date, boolean incoming, boolean beSilent, Image icon) {
		ChatView currentWindow = (ChatView)windows.get(uin);
		currentWindow.addMessage(from, text, rtext, date, incoming, beSilent, icon);
	}
	
	private static MessageEntry getSelectedItem(String uin) {
		ChatView currentWindow = getWindow(uin);
		int messageIndex = currentWindow.view.getSelectedIndex();
		// Returns null when nothing is selected.
		if (messageIndex == -1) return null;
		return (MessageEntry)currentWindow.entries.elementAt(messageIndex);
	}
	
	public static String getSelectedText(String uin) {
		MessageEntry item = ChatWindows.getSelectedItem(uin);
		return (item == null) ? null : getWindow(uin).view.getText(item.getTextIndex(), false);
	}
	
	public static void replyToSelected(String uin, String name) {
		MessageEntry target = ChatWindows.getSelectedItem(uin);
		if (target == null) return;
		Screens.showQuote(target.isIncoming(), ByteUtil.formatDate(true, true, target.time), (target.isIncoming()?name:Settings.getString(27)), getSelectedText(uin));
	}
	
	/**
	 * An unknown uin gets a new "Error" window with a null uin. That window is never put in the
	 * table, so any change made to it is lost.
	 */
	public static ChatView getWindow(String uin) {
		if (windows.containsKey(uin))
			return (ChatView)windows.get(uin);
		else
			return new ChatView("Error", null);
	}
	
	/**
	 * Clears flag 16, which createWindow set, and sets the contact's values 67, 68 and 69 to zero.
	 * The uin must be known to ContactList.
	 */
	public static void removeWindow(String uin) {
		Contact account = ContactList.getContact(uin);
		windows.remove(uin);
		account.setFlag(16, false);
		account.setValue(67, 0);
		account.setValue(68, 0);
		account.setValue(69, 0);
	}
	
	/**
	 * Mode 1 closes the given window, mode 2 all others, mode 3 all of them.
	 */
	public static void closeByMode(String uin, int mode) {
		// Mode 2 keeps the window for uin and removes all the others. Mode 3 removes every window.
		// Any other mode does nothing.
		switch (mode) {
			case 1:
				ChatWindows.removeWindow(uin);
			break;
			
			case 2:
			case 3:
				Enumeration keys = windows.keys();
				while (keys.hasMoreElements()) {
					String item = (String)keys.nextElement();
					if ((mode != 2) || !item.equals(uin))
						ChatWindows.removeWindow(item);
				}
			break;
		}
	}
	
	public static boolean isWindowShown(String uin) {
		if (windows.containsKey(uin))
			return ((ChatView)windows.get(uin)).getDisplayable().isShown();
		else
			return false;
	}
	
	public static boolean hasWindow(String uin) {
		return windows.containsKey(uin);
	}
	
	/**
	 * The window goes into the table before refreshTitle runs, because refreshTitle looks it up
	 * there. It also has to be there before loadHistory runs, since loadHistory would otherwise
	 * call createWindow again.
	 */
	private static void createWindow(String uin, String title) {
		ChatView newWindow = new ChatView(title, uin);
		windows.put(uin, newWindow);
		ChatWindows.refreshTitle(uin);
		ContactList.getContact(uin).setFlag(16, true);
		ChatWindows.loadHistory(uin, title);
	}
	
	/**
	 * Fills a window from history only when setting 142 is on, the uin has records, and the view
	 * is still empty, so history appears once for each fresh window. It creates the window itself
	 * if needed.
	 */
	public static void loadHistory(String uin, String title) {
		if (!Settings.getBoolean(142)) return;
		int historyItemsCount;
		if ((historyItemsCount = History.count(uin)) == 0) return;
		if (!ChatWindows.hasWindow(uin)) ChatWindows.createWindow(uin, title);
		ChatView currentWindow = (ChatView)windows.get(uin);
		if (currentWindow.view.size() != 0)
			return;
		// show at most the last five history records
		for (int i = historyItemsCount-(historyItemsCount>5?5:historyItemsCount);i<historyItemsCount;i++) {
			// The start index is count minus the smaller of count and 5. For example, 8 records
			// give i from 3 to 7, and 3 records give i from 0 to 2.
			HistoryRecord historyItem = History.get(uin, i);
			// Each record becomes a bracketed date and time header, coloured by whether direction
			// is 0, followed by its text wrapped in colour 8421504. A line break follows each
			// part.
			currentWindow.view.addText(new StringBuffer().append("[").append(historyItem.date).append(" ").append(historyItem.time).append("]").toString(), ChatView.headerColor(historyItem.direction==0), 0, -1);
			currentWindow.view.newLine(-1);
			TextWrapper.append(currentWindow.view, historyItem.text, 0, 8421504, -1);
			currentWindow.view.newLine(-1);
		}
	}
	
	public static void setWindowTitle(String uin, String title) {
		ChatView currentWindow;
		// An unknown uin is ignored.
		if ((currentWindow = (ChatView)windows.get(uin)) == null) return;
		currentWindow.title = title;
		ChatWindows.refreshTitle(uin);
	}
	
	public static void refreshTitle(String uin) {
		ChatWindows.updatePosition(uin);
		ChatView currentWindow = (ChatView)windows.get(uin);
		// For example, a window titled "Chat" that is third of four gives "Chat (3/4)". This
		// string is set both as the view caption and as the title of the shared ChatView.form.
		String localTitle = new StringBuffer().append(currentWindow.title).append(" (").append(position).append("/").append(windows.size()).append(")").toString();
		currentWindow.view.setCaption(localTitle);
		ChatView.form.setTitle(localTitle);
	}
	
	/**
	 * Passes each window's view to Screens.show in enumeration order, so the last window
	 * enumerated is the last one shown.
	 */
	public static void redrawAll() {
		Enumeration allWindows = windows.elements();
		while (allWindows.hasMoreElements())
			Screens.show(((ChatView)allWindows.nextElement()).view);
	}
	
	/**
	 * Counts elements until it reaches the one mapped to current. A uin that is not in the table
	 * matches nothing, so position ends at the table size plus one.
	 */
	public static void updatePosition(String current) {
		if (current == null) return;
		Enumeration allWindows = windows.elements();
		Object cur = windows.get(current);
		position = 1;
		while (allWindows.hasMoreElements()) {
			if (allWindows.nextElement() == cur) return;
			position += 1;
		}
	}
	
	/**
	 * Repeats the registration call from the static block and restores each static field to its
	 * initial value.
	 */
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("dd");
		windows = new Hashtable();
		position = 1;
		pendingIcon = null;
	}
	
	/**
	 * After this call, every method that uses windows fails until staticClinitSuperClone runs
	 * again.
	 */
	public static void staticSuperCleaningRoutine() {
		windows = null;
		position = 0;
		pendingIcon = null;
	}
}
