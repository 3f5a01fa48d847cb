package unnamed;

import java.util.Hashtable;

/**
 * Texts by key, from the key=text lines of the resource /lang.txt where the jar holds one.
 */
public final class Lang {
	private static Hashtable texts = Settings.read("/lang.txt");
	
	public static String get(String key) {
		String text = (String)texts.get(key);
		// A missing key comes back as itself, e.g. "a4".
		return (text == null) ? key : text;
	}
}
