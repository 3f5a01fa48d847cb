/*
 * An incoming file notice carrying the text to show.
 */
package unnamed;

public class FileEvent extends IncomingEvent {
	public String text;
}
