package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Lines of text items (or icons), each with a colour, a font style and an id. Up and down move
 * the selection from line to line.
 */
public final class TextView extends BaseView {
	/**
	 * Each item is {text or Image, color, font style, id}; a null text ends the line.
	 */
	private Vector items = new Vector();
	/**
	 * The id of each line: the id of its first item.
	 */
	private Vector lineIds = new Vector();
	/**
	 * True between a line's first item and the newLine that ends it.
	 */
	private boolean lineOpen = false;
	private int selected = -1;
	
	public void addText(Object text, int color, int font, int id) {
		// A line's id comes from the item that opens it.
		if (!lineOpen) lineIds.addElement(new Integer(id));
		lineOpen = true;
		items.addElement(new Object[] {text, new Integer(color), new Integer(font), new Integer(id)});
		repaint();
	}
	
	public void newLine(int id) {
		// A newLine with no text before it still opens a line with its own id.
		if (!lineOpen) lineIds.addElement(new Integer(id));
		lineOpen = false;
		// The end marker keeps the id so getText can tell where a message's first line ends.
		items.addElement(new Object[] {null, null, null, new Integer(id)});
	}
	
	public int size() {
		return lineIds.size();
	}
	
	public int getSelectedIndex() {
		// selected counts lines, but the result is that line's id, e.g. the message index, not its
		// position.
		return (selected == -1) ? -1 : ((Integer)lineIds.elementAt(selected)).intValue();
	}
	
	/**
	 * The texts under id joined, or null where no line has it. Without header, its first line is
	 * left out.
	 */
	public String getText(int id, boolean header) {
		StringBuffer text = null;
		boolean skip = !header;
		for (int i = 0; i < items.size(); i++) {
			Object[] item = (Object[])items.elementAt(i);
			if (((Integer)item[3]).intValue() != id) continue;
			// Any item of the id, even a bare line end, makes the result non-null, possibly "".
			if (text == null) text = new StringBuffer();
			if (item[0] == null)
				skip = false;
			else if (!skip && item[0] instanceof String)
				text.append(item[0]);
		}
		return (text == null) ? null : text.toString();
	}
	
	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		if (action == UP && selected > 0)
			selected--;
		else if (action == DOWN && selected < lineIds.size()-1)
			selected++;
		repaint();
	}
	
	protected void paint(Graphics g) {
		int height = Font.getDefaultFont().getHeight();
		g.setColor(16777215);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		if (caption != null) g.drawString(caption, 0, 0, Graphics.TOP|Graphics.LEFT);
		// Lines run from the caption down, scrolled to keep the selected (or the last) line in view.
		int top = Math.max(0, ((selected == -1) ? lineIds.size() : selected+1)-getHeight()/height+1);
		int line = 0;
		int x = 0;
		for (int i = 0; i < items.size(); i++) {
			Object[] item = (Object[])items.elementAt(i);
			// Computed for every item, but drawn only from line top on.
			int y = (line-top+1)*height;
			if (item[0] == null) {
				line++;
				x = 0;
			} else if (line >= top) {
				// x == 0 only for a line's first item, so the highlight is drawn once, under the
				// whole line.
				if (line == selected && x == 0) {
					g.setColor(12632256);
					g.fillRect(0, y, getWidth(), height);
				}
				if (item[0] instanceof Image) {
					g.drawImage((Image)item[0], x, y, Graphics.TOP|Graphics.LEFT);
					// Items of a line sit side by side, each starting where the last ended.
					x += ((Image)item[0]).getWidth();
				} else {
					Font font = Font.getFont(Font.FACE_SYSTEM, ((Integer)item[2]).intValue(), Font.SIZE_MEDIUM);
					g.setFont(font);
					g.setColor(((Integer)item[1]).intValue());
					g.drawString((String)item[0], x, y, Graphics.TOP|Graphics.LEFT);
					x += font.stringWidth((String)item[0]);
				}
			}
		}
	}
}
