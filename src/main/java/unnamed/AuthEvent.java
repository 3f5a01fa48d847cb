package unnamed;

/**
 * An authorization notice, request or reply; granted is read for type 2 and type 4.
 */
public class AuthEvent extends IncomingEvent {
	/**
	 * Read as a kind code; granted matters only for types 2 and 4.
	 */
	public int type;
	public String uin;
	/**
	 * May be null, as for auth events sent without a reason.
	 */
	public String text;
	public long time;
	public boolean granted;
}
