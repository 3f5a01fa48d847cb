package unnamed;

/**
 * A packet as it is written to the connection.
 */
public abstract class Packet {
	/**
	 * May give a different frame on each call, since SnacPacket takes a new sequence number each
	 * time.
	 */
	public abstract byte[] toBytes();
}
