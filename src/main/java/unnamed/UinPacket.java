/*
 * A SNAC packet of family 21 and type 2 whose payload holds a little-endian uin, count and level
 * ahead of the data bytes. A length-prefixed cookie may come before them. fromBytes parses one
 * frame at an offset in a buffer after checking its declared length. toBytes writes the same
 * layout with a fresh sequence number taken from Connection.
 */
package unnamed;

import multime.MultiME;

public final class UinPacket extends SnacPacket {
	/**
	 * Stored as a decimal string. toBytes turns it back into a number with Long.parseLong, which
	 * throws NumberFormatException for text that is not numeric.
	 */
	public String uin;
	public int count;
	public int level;
	
	static {
		MultiME.classLoaded("dg");
	}
	
	/**
	 * Family 21 and type 2 are fixed here, whatever frame was parsed.
	 */
	private UinPacket(int sequenceNumber, long id, int flags, int level, String uin, int count, byte[] cookie, byte[] data) {
		super(21, 2, flags, id, cookie, data);
		this.level = level;
		this.uin = uin;
		this.count = count;
	}
	
	/**
	 * Packets built here have flags 0, but toBytes sets the flags from whether a cookie is
	 * present. The five-argument form below uses level -1.
	 */
	public UinPacket(long id, int level, String uin, int count, byte[] cookie, byte[] data) {
		this(-1, id, 0, level, uin, count, cookie, data);
	}
	
	public UinPacket(long id, String uin, int count, byte[] cookie, byte[] data) {
		this(-1, id, 0, -1, uin, count, cookie, data);
	}
	
	/**
	 * offset points at the frame start. There the sequence word is at +2, the length of everything
	 * after the 6-byte header is at +4, the flags at +10, and the request id at +12. A length
	 * under 24, or one that does not fit the buffer, raises error 137 with related 3.
	 */
	public static Packet fromBytes(byte[] bytes, int offset, int command) throws AppException {
		int sequenceNumber = ByteUtil.getWord(bytes, offset+2);
		int length;
		if ((length = ByteUtil.getWord(bytes, offset+4)) < 24 || length > bytes.length-offset-6) {
			throw new AppException(137, 3);
		}
		int flags = ByteUtil.getWord(bytes, offset+10);
		long id = ByteUtil.getDWord(bytes, offset+12);
		
		String uin;
		int count;
		int level;
		byte[] oscarData;
		byte[] cookie;
		
		// 32768 marks a length-prefixed cookie in front of the payload
		if (flags == 32768) {
			// The cookie form needs at least 36 bytes, plus the cookie length. Failing either
			// check raises error 137 with related 4 or 5.
			if (length < 36)
				throw new AppException(137, 4);
			int cookieLength = ByteUtil.getWord(bytes, offset+16);
			if (length < 36+cookieLength)
				throw new AppException(137, 5);
			cookie = new byte[cookieLength];
			System.arraycopy(bytes, offset+6+10+2, cookie, 0, cookieLength);
			uin = String.valueOf(ByteUtil.getDWordLE(bytes, offset+6+10+6+2+cookieLength, false));
			count = ByteUtil.getWordLE(bytes, offset+6+10+10+2+cookieLength, false);
			level = ByteUtil.getWordLE(bytes, offset+6+10+12+2+cookieLength, false);
			// The cookie pushes every later field back by its length plus 2. For example, a 4-byte
			// cookie with length 50 leaves 50-26-4 = 20 data bytes.
			oscarData = new byte[length-10-14-2-cookieLength];
			System.arraycopy(bytes, offset+6+10+14+2+cookieLength, oscarData, 0, length-10-14-2-cookieLength);
		} else {
			// Without a cookie, the uin is at frame byte 22, count at 26, level at 28, and data
			// starts at 30. A length of 30 gives 6 data bytes.
			uin = String.valueOf(ByteUtil.getDWordLE(bytes, offset+6+10+6, false));
			count = ByteUtil.getWordLE(bytes, offset+6+10+10, false);
			level = ByteUtil.getWordLE(bytes, offset+6+10+12, false);
			cookie = new byte[0];
			oscarData = new byte[length-10-14];
			System.arraycopy(bytes, offset+6+10+14, oscarData, 0, length-10-14);
		}
		
		return new UinPacket(sequenceNumber, id, flags, level, uin, count, cookie, oscarData);
	}
	
	public byte[] toBytes() {
		// Mirrors fromBytes. A nonempty cookie sets flags 32768 and inserts its length word and
		// bytes at +16. For 6 data bytes and no cookie, the buffer is 36 bytes, the length word
		// 30, the outer length 16 and the inner little-endian length 14.
		byte[] buffer = new byte[30+data.length+((cookie.length>0)?2+cookie.length:0)];
		
		ByteUtil.putByte(buffer, 0, 42);
		ByteUtil.putByte(buffer, 1, 2);
		// Each call takes the next sequence number, so two calls on the same packet give different
		// frames.
		ByteUtil.putWord(buffer, 2, Connection.nextSequence());
		ByteUtil.putWord(buffer, 4, 24+data.length+((cookie.length>0)?2+cookie.length:0));
		ByteUtil.putWord(buffer, 6, family);
		ByteUtil.putWord(buffer, 8, type);
		ByteUtil.putWord(buffer, 10, ((cookie.length>0)?32768:0));
		ByteUtil.putDWord(buffer, 12, requestId);
		if (cookie.length>0) {
			ByteUtil.putWord(buffer, 16, cookie.length);
			System.arraycopy(cookie, 0, buffer, 18, cookie.length);
			// Writes word 1 and a length word of 10 plus the data, then a little-endian length of
			// 8 plus the data, followed by the uin, count and level. These are the same fields the
			// no-cookie branch writes, shifted by the cookie.
			ByteUtil.putWord(buffer, 18+cookie.length, 1);
			ByteUtil.putWord(buffer, 20+cookie.length, 10+data.length);
			ByteUtil.putWordLE(buffer, 22+cookie.length, 8+data.length, false);
			ByteUtil.putDWordLE(buffer, 24+cookie.length, Long.parseLong(uin), false);
			ByteUtil.putWordLE(buffer, 28+cookie.length, count, false);
			ByteUtil.putWordLE(buffer, 30+cookie.length, level, false);
			System.arraycopy(data, 0, buffer, 32+cookie.length, data.length);
		} else {
			ByteUtil.putWord(buffer, 16, 1);
			ByteUtil.putWord(buffer, 18, 10+data.length);
			ByteUtil.putWordLE(buffer, 20, 8+data.length, false);
			ByteUtil.putDWordLE(buffer, 22, Long.parseLong(uin), false);
			ByteUtil.putWordLE(buffer, 26, count, false);
			ByteUtil.putWordLE(buffer, 28, level, false);
			System.arraycopy(data, 0, buffer, 30, data.length);
		}
		return buffer;
	}
	
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("dg");
	}
	
	public static void staticSuperCleaningRoutine() {}
}
