/*
 * Writes and reads fixed-width integers at an offset in a byte array, big-endian by default and
 * little-endian in the LE methods, turns strings into bytes, and formats times for display.
 * Double-word methods are two word calls, so the caller must leave four bytes from the offset.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

/**
 * Big-endian and little-endian numbers in byte buffers, text bytes and message dates.
 */
public final class ByteUtil {
	public static void putByte(byte[] buffer, int offset, int value) {
		buffer[offset] = (byte)value;
	}
	
	public static void putWord(byte[] buffer, int offset, int value) {
		buffer[offset] = (byte)(value>>8);
		buffer[offset+1] = (byte)value;
	}
	
	/**
	 * High word first: 0x12345678 gives bytes 12 34 56 78.
	 */
	public static void putDWord(byte[] buffer, int offset, long value) {
		ByteUtil.putWord(buffer, offset, (int)(value>>16));
		ByteUtil.putWord(buffer, offset+2, (int)value);
	}
	
	public static void putWordLE(byte[] buffer, int offset, int value, boolean signed) {
		buffer[offset] = (byte)value;
		buffer[offset+1] = (byte)(value>>8);
	}
	
	/**
	 * Low word first, each word low byte first: 0x12345678 gives 78 56 34 12.
	 */
	public static void putDWordLE(byte[] buffer, int offset, long value, boolean signed) {
		ByteUtil.putWordLE(buffer, offset, (int)value, signed);
		ByteUtil.putWordLE(buffer, offset+2, (int)(value>>16), signed);
	}
	
	public static int getWord(byte[] buffer, int offset) {
		return ((buffer[offset]&255)<<8)|(buffer[offset+1]&255);
	}
	
	/**
	 * Casting to long before the shift keeps a set top bit positive: bytes FF 00 00 01 read as
	 * 4278190081.
	 */
	public static long getDWord(byte[] buffer, int offset) {
		return ((long)ByteUtil.getWord(buffer, offset)<<16)|ByteUtil.getWord(buffer, offset+2);
	}
	
	public static int getWordLE(byte[] buffer, int offset, boolean signed) {
		return (buffer[offset]&255)|((buffer[offset+1]&255)<<8);
	}
	
	public static long getDWordLE(byte[] buffer, int offset, boolean signed) {
		return ByteUtil.getWordLE(buffer, offset, signed)|((long)ByteUtil.getWordLE(buffer, offset+2, signed)<<16);
	}
	
	public static byte[] stringToBytes(String uin) {
		// Each char is cut to its low 8 bits.
		byte[] bytes = new byte[uin.length()];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte)uin.charAt(i);
		return bytes;
	}
	
	public static byte[] textToBytes(String text, boolean utf8) {
		try {
			// Without utf8, or if UTF-8 is unsupported, the platform default encoding is used.
			return utf8 ? text.getBytes("UTF-8") : text.getBytes();
		} catch (UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}
	
	/**
	 * "dd.mm.yyyy", "hh:mm", or both with a space between.
	 */
	public static String formatDate(boolean date, boolean time, long millis) {
		// Uses the default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(millis));
		StringBuffer text = new StringBuffer();
		if (date)
			text.append(ByteUtil.twoDigits(calendar.get(Calendar.DAY_OF_MONTH))).append('.').append(ByteUtil.twoDigits(calendar.get(Calendar.MONTH)+1)).append('.').append(calendar.get(Calendar.YEAR));
		if (date && time)
			text.append(' ');
		if (time)
			text.append(ByteUtil.twoDigits(calendar.get(Calendar.HOUR_OF_DAY))).append(':').append(ByteUtil.twoDigits(calendar.get(Calendar.MINUTE)));
		return text.toString();
	}
	
	private static String twoDigits(int number) {
		// Adding 100 pads one digit: 7 becomes "107", whose tail is "07".
		return String.valueOf(100+number).substring(1);
	}
}
