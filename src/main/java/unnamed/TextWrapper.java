package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Breaks a text into lines that fit a view's width. The lines keep every character, spaces and
 * line feeds included, so that joined again they give the text back.
 */
public final class TextWrapper {
	public static void append(TextView view, String text, int font, int color, int id) {
		Font face = Font.getFont(Font.FACE_SYSTEM, font, Font.SIZE_MEDIUM);
		int start = 0;
		while (start < text.length()) {
			int end = start;
			int space = -1;
			// Grows the line while the next character still fits and is not a line feed.
			while (end < text.length() && text.charAt(end) != '\n' && face.substringWidth(text, start, end-start+1) <= view.getWidth()) {
				if (text.charAt(end) == ' ') space = end;
				end++;
			}
			if (end < text.length()) {
				// A line feed joins the line it ends; a character too wide on its own is taken
				// alone so the loop always moves on.
				if (text.charAt(end) == '\n' || end == start)
					end++;
				else if (space != -1)
					end = space+1;
			}
			// Every piece after the first opens a new line; the caller ends the last one.
			if (start > 0) view.newLine(id);
			view.addText(text.substring(start, end), color, font, id);
			start = end;
		}
	}
}
