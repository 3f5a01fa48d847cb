package unnamed;

/**
 * A stored message: direction 0 incoming, 1 own.
 */
public final class HistoryRecord {
	/**
	 * As "dd.mm.yyyy"; time holds "hh:mm".
	 */
	public String date;
	public String time;
	public byte direction;
	public String text;
}
