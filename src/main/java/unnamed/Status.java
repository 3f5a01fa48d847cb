package unnamed;

/**
 * A contact's online status.
 */
public final class Status {
	private int code;
	
	/**
	 * 0 for a new Status, as nothing here changes it.
	 */
	public int getCode() {
		return code;
	}
}
