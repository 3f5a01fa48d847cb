/*
 * An incoming plain message with its text and time.
 */
package unnamed;

public class MessageEvent extends IncomingEvent {
	public String text;
	public long time;
}
