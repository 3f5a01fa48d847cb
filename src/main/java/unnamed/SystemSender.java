package unnamed;

/**
 * The sender's name on system messages.
 */
public final class SystemSender {
	/**
	 * Read once when the class loads; without a text the key "a4" shows.
	 */
	public static String name = Lang.get("a4");
}
