/*
 * A Transaction that sends one authorization packet built from an AuthEvent and matches no
 * incoming packet. sendPacket writes a length-prefixed uin, followed either by a grant flag and
 * zero words or by length-prefixed text, and passes the SnacPacket to the connection's sender.
 */
package unnamed;

import multime.MultiME;

/**
 * Sends an authorization reply (type 4) or request (type 5) for request.uin. Other types send
 * nothing.
 */
public final class ContactRequestSender extends Transaction {
	private AuthEvent request;
	
	static {
		MultiME.classLoaded("de");
	}
	
	public ContactRequestSender(AuthEvent request) {
		super(false, true);
		this.request = request;
	}
	
	/**
	 * Returns false for every packet, so no incoming packet is ever matched to this transaction.
	 */
	public boolean accepts(Packet packet) throws AppException {
		return false;
	}
	
	public boolean expectsReply() {
		return true;
	}
	
	public boolean isPersistent() {
		return false;
	}
	
	public void sendPacket() throws AppException {
		byte[] uin = ByteUtil.stringToBytes(this.request.uin);
		// The text is converted for every request, including a granted reply that never writes it.
		byte[] requestText = ByteUtil.textToBytes(this.request.text, true);
		// The type 4 layout is the uin length byte, the uin, and a flag byte of 1 for granted or 0
		// for refused. A granted reply then has two zero words, and a refused one has a text
		// length word and the text. For example, a 5-digit uin granted gives 1+5+1+4 = 11 bytes.
		if (request.type == 4) {
			byte[] contactData;
			if (request.granted)
				contactData = new byte[1+uin.length+1+4];
			else
				contactData = new byte[1+uin.length+1+2+requestText.length];
			int offset = 0;
			ByteUtil.putByte(contactData, offset, uin.length);
			System.arraycopy(uin, 0, contactData, offset+1, uin.length);
			offset += 1+uin.length;
			if (request.granted) {
				ByteUtil.putByte(contactData, offset, 1);
				offset += 1;
				ByteUtil.putWord(contactData, offset, 0);
				offset += 2;
				ByteUtil.putWord(contactData, offset, 0);
			} else {
				ByteUtil.putByte(contactData, offset, 0);
				offset += 1;
				ByteUtil.putWord(contactData, offset, requestText.length);
				offset += 2;
				System.arraycopy(requestText, 0, contactData, offset, requestText.length);
			}
			Connection.sender.send(new SnacPacket(19, 26, 26, new byte[0], contactData));
		} else if (request.type == 5) {
			// The type 5 layout is the uin length byte, the uin, a text length word, the text, and
			// a trailing zero word. For example, a 5-digit uin with 10 text bytes gives 1+5+2+10+2
			// = 20 bytes.
			byte[] contactData = new byte[1+uin.length+2+requestText.length+2];
			int offset = 0;
			ByteUtil.putByte(contactData, offset, uin.length);
			System.arraycopy(uin, 0, contactData, offset+1, uin.length);
			offset += 1+uin.length;
			ByteUtil.putWord(contactData, offset, requestText.length);
			offset += 2;
			System.arraycopy(requestText, 0, contactData, offset, requestText.length);
			ByteUtil.putWord(contactData, offset+requestText.length, 0);
			Connection.sender.send(new SnacPacket(19, 24, 24, new byte[0], contactData));
		}
	}
	
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("de");
	}
	
	public static void staticSuperCleaningRoutine() {}
}
