package unnamed;

/**
 * A SNAC (family, type, flags, request id, optional cookie, data) in a FLAP frame on channel 2.
 */
public class SnacPacket extends Packet {
	public int family;
	public int type;
	public int flags;
	public long requestId;
	public byte[] cookie;
	public byte[] data;
	
	public SnacPacket(int family, int type, int flags, long requestId, byte[] cookie, byte[] data) {
		this.family = family;
		this.type = type;
		this.flags = flags;
		this.requestId = requestId;
		this.cookie = cookie;
		this.data = data;
	}
	
	public SnacPacket(int family, int type, long requestId, byte[] cookie, byte[] data) {
		this(family, type, 0, requestId, cookie, data);
	}
	
	/**
	 * As UinPacket.toBytes without its meta part: a nonempty cookie follows the header as a
	 * length word and its bytes, and the data comes last.
	 */
	public byte[] toBytes() {
		// A nonempty cookie needs a two-byte length before it; an empty one adds nothing. Neither
		// array may be null.
		int cookieLength = (cookie.length>0)?2+cookie.length:0;
		// 16 is the 6-byte FLAP header plus the 10-byte SNAC header: a 4-byte cookie and 3 data
		// bytes give 16+6+3 = 25.
		byte[] buffer = new byte[16+cookieLength+data.length];
		// 42 (0x2A) opens every FLAP frame; byte 1 is the channel.
		ByteUtil.putByte(buffer, 0, 42);
		ByteUtil.putByte(buffer, 1, 2);
		// Each call takes a new sequence number, so calling twice gives two different frames.
		ByteUtil.putWord(buffer, 2, Connection.nextSequence());
		// Counts everything after the FLAP header: 25-6 = 19 in the example above.
		ByteUtil.putWord(buffer, 4, buffer.length-6);
		ByteUtil.putWord(buffer, 6, family);
		ByteUtil.putWord(buffer, 8, type);
		// With a cookie, 32768 (0x8000) replaces flags.
		ByteUtil.putWord(buffer, 10, (cookie.length>0)?32768:flags);
		ByteUtil.putDWord(buffer, 12, requestId);
		if (cookie.length>0) {
			ByteUtil.putWord(buffer, 16, cookie.length);
			System.arraycopy(cookie, 0, buffer, 18, cookie.length);
		}
		System.arraycopy(data, 0, buffer, 16+cookieLength, data.length);
		return buffer;
	}
}
