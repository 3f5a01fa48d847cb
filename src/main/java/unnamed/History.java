/*
 * Appends each message as one record in a store named "h" plus the uin, created on first use, and
 * reads them back by position. A record is a direction byte, name and text as UTF strings, then
 * the time as a long; get reads them in that order.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The messages kept per contact, one record store per uin: direction, name, text and time.
 */
public final class History {
	public static void store(String uin, String text, byte direction, String name, long time) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(direction);
			out.writeUTF(name);
			out.writeUTF(text);
			out.writeLong(time);
			// Record ids start at 1 and follow adding order.
			History.open(uin).addRecord(bytes.toByteArray(), 0, bytes.size());
		} catch (Exception e) {
			// Every failure comes back as an unchecked exception.
			throw new RuntimeException(e.toString());
		}
	}
	
	public static int count(String uin) {
		try {
			return History.open(uin).getNumRecords();
		} catch (RecordStoreException e) {
			throw new RuntimeException(e.toString());
		}
	}
	
	public static HistoryRecord get(String uin, int index) {
		try {
			// Position 0 is record id 1, the first one stored.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(History.open(uin).getRecord(index+1)));
			HistoryRecord record = new HistoryRecord();
			record.direction = in.readByte();
			// The name is read only to step past it.
			in.readUTF();
			record.text = in.readUTF();
			long time = in.readLong();
			record.date = ByteUtil.formatDate(true, false, time);
			record.time = ByteUtil.formatDate(false, true, time);
			return record;
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}
	}
	
	private static RecordStore open(String uin) throws RecordStoreException {
		return RecordStore.openRecordStore(new StringBuffer().append("h").append(uin).toString(), true);
	}
}
