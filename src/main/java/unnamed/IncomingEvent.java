package unnamed;

/**
 * Something a contact sent; a silent one gets no popup and no vibration.
 */
public class IncomingEvent {
	/**
	 * False by default, so an event alerts unless marked.
	 */
	public boolean silent;
}
