package unnamed;

/**
 * An exchange with the server: sendPacket starts it, and accepts is offered the incoming packets.
 */
public abstract class Transaction {
	/**
	 * Both flags are fixed at construction; nothing here changes them.
	 */
	private boolean persistent;
	private boolean reply;
	
	public Transaction(boolean persistent, boolean expectsReply) {
		this.persistent = persistent;
		this.reply = expectsReply;
	}
	
	public abstract boolean accepts(Packet packet) throws AppException;
	
	public boolean expectsReply() {
		return reply;
	}
	
	public boolean isPersistent() {
		return persistent;
	}
	
	public abstract void sendPacket() throws AppException;
}
