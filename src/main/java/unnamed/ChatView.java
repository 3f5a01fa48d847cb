package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A chat window: its messages in a TextView, each under its index in entries.
 */
public final class ChatView {
	/**
	 * The message editor, titled after the window last titled.
	 */
	public static TextBox form = new TextBox(null, null, 4096, TextField.ANY);
	public TextView view = new TextView();
	public Vector entries = new Vector();
	public String title;
	public String uin;
	
	public ChatView(String title, String uin) {
		this.title = title;
		this.uin = uin;
		view.setCaption(title);
	}
	
	public Displayable getDisplayable() {
		return view;
	}
	
	public static int headerColor(boolean incoming) {
		// 0xC00000 (red channel only) for incoming headers, 0x0000C0 (blue only) for own ones.
		return incoming ? 12582912 : 192;
	}
	
	/**
	 * A header line (icon, name and time) then the text and, where there is one, rtext on a line
	 * of its own.
	 */
	public void addMessage(String from, String text, String rtext, long date, boolean incoming, boolean beSilent, Image icon) {
		// The entry's index becomes the id of every line of this message, which TextView.getText
		// looks up.
		int id = entries.size();
		entries.addElement(new MessageEntry(incoming, date, id));
		if (icon != null) view.addText(icon, 0, 0, id);
		view.addText(new StringBuffer().append(from).append(" (").append(ByteUtil.formatDate(false, true, date)).append(")").toString(), ChatView.headerColor(incoming), Font.STYLE_BOLD, id);
		view.newLine(id);
		// rtext must not be null; when it is empty only text is shown.
		TextWrapper.append(view, (rtext.length() == 0) ? text : new StringBuffer().append(text).append("\n").append(rtext).toString(), Font.STYLE_PLAIN, 0, id);
		// Ends the last wrapped line, so the next message starts on a fresh line.
		view.newLine(id);
	}
}
