package unnamed;

/**
 * A message of a chat window; its lines stand in the view under its text index.
 */
public final class MessageEntry {
	public long time;
	private boolean incoming;
	/**
	 * The id of this message's lines in the view, equal to its index in the window's entries.
	 */
	private int textIndex;
	
	public MessageEntry(boolean incoming, long time, int textIndex) {
		this.incoming = incoming;
		this.time = time;
		this.textIndex = textIndex;
	}
	
	public boolean isIncoming() {
		return incoming;
	}
	
	public int getTextIndex() {
		return textIndex;
	}
}
