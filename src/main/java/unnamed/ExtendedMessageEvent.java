/*
 * An incoming message whose extraText follows its text.
 */
package unnamed;

public class ExtendedMessageEvent extends IncomingEvent {
	public String text;
	public String extraText;
	public long time;
}
