package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Values by number, from the key=value lines of the resource /settings.txt.
 */
public final class Settings {
	static Hashtable values = Settings.read("/settings.txt");
	
	public static String getString(int number) {
		// Keys are kept as text, so setting 1 is looked up under "1".
		return (String)values.get(String.valueOf(number));
	}
	
	public static boolean getBoolean(int number) {
		// Only the exact text "true" counts; a missing setting reads as false.
		return "true".equals(Settings.getString(number));
	}
	
	/**
	 * The key=value lines of a UTF-8 resource; an empty table where the jar holds none.
	 */
	static Hashtable read(String name) {
		Hashtable table = new Hashtable();
		InputStream in = Settings.class.getResourceAsStream(name);
		if (in == null) return table;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int next;
			// Read whole before decoding, so no UTF-8 character is split across reads.
			while ((next = in.read()) != -1)
				bytes.write(next);
			in.close();
			String text = new String(bytes.toByteArray(), "UTF-8");
			int start = 0;
			while (start < text.length()) {
				int end = text.indexOf('\n', start);
				if (end == -1) end = text.length();
				// A line without '=' is skipped. The first '=' splits, so a value may hold more of
				// them. A '\r' before the line feed stays in the value.
				int equals = text.indexOf('=', start);
				if (equals != -1 && equals < end)
					table.put(text.substring(start, equals), text.substring(equals+1, end));
				// After the last line this passes the text's end and ends the loop.
				start = end+1;
			}
		} catch (IOException e) {}
		return table;
	}
}
