/*
 * Tests the UinPacket byte format and the frames ContactRequestSender writes. Packet tests
 * round-trip or parse bytes in memory, while the sender test reads from the single loopback socket
 * that Emulator connects once and shares across tests. Frames must arrive in send order for the
 * assertions to line up.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Before;
import org.junit.Test;

public class PacketTest {
	@Before
	public void start() throws Exception {
		Emulator.start();
	}
	
	@Test
	public void uinPacketRoundTripsWithAndWithoutCookie() throws Exception {
		byte[][] cookies = {new byte[0], {9, 8, 7}};
		for (int i = 0; i < cookies.length; i++) {
			byte[] data = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
			// Serializes with toBytes and parses back at offset 0, once with an empty cookie and
			// once with three bytes, so both cookie layouts must keep every field.
			UinPacket packet = (UinPacket)UinPacket.fromBytes(new UinPacket(70000, 3, "123456789", 4, cookies[i], data).toBytes(), 0, 0);
			assertEquals("123456789", packet.uin);
			assertEquals(4, packet.count);
			assertEquals(3, packet.level);
			assertEquals(70000, packet.requestId);
			assertArrayEquals(cookies[i], packet.cookie);
			assertArrayEquals(data, packet.data);
		}
	}
	
	@Test
	public void uinPacketRejectsEachBadLength() {
		byte[] plain = new UinPacket(1, "5", 0, new byte[0], new byte[0]).toBytes();
		byte[] cookie = new UinPacket(1, "5", 0, new byte[4], new byte[6]).toBytes();
		// Each bad input must fail with error code 137 and its own message, so each check is
		// reached separately.
		assertRejected(plain, 1, "3:EXT");
		assertRejected(cookie, 0, "5:EXT");
		// Writes 30 into the word at offset 4 so that parsing from offset 0 fails at a different
		// check than the shifted read above.
		ByteUtil.putWord(cookie, 4, 30);
		assertRejected(cookie, 0, "4:EXT");
	}
	
	private static void assertRejected(byte[] bytes, int offset, String message) {
		try {
			UinPacket.fromBytes(bytes, offset, 0);
			fail();
		} catch (AppException e) {
			assertEquals(137, e.errorCode);
			assertEquals(message, e.getMessage());
		}
	}
	
	@Test
	public void contactRequestSenderSendsGrantRefusalAndRequest() throws Exception {
		DataInputStream in = new DataInputStream(Emulator.peer.getInputStream());
		send(4, true, "");
		assertFrame(in, new byte[] {0, 19, 0, 26, 0, 0, 0, 0, 0, 26, 5, '1', '2', '3', '4', '5', 1, 0, 0, 0, 0});
		send(4, false, "no");
		assertFrame(in, new byte[] {0, 19, 0, 26, 0, 0, 0, 0, 0, 26, 5, '1', '2', '3', '4', '5', 0, 0, 2, 'n', 'o'});
		// Type 1 must write nothing: the next frame read has to be the one for type 5.
		send(1, false, "");
		send(5, false, "hi");
		assertFrame(in, new byte[] {0, 19, 0, 24, 0, 0, 0, 0, 0, 24, 5, '1', '2', '3', '4', '5', 0, 2, 'h', 'i', 0, 0});
	}
	
	private static void send(int type, boolean granted, String text) throws AppException {
		AuthEvent request = new AuthEvent();
		request.type = type;
		request.granted = granted;
		request.uin = "12345";
		request.text = text;
		new ContactRequestSender(request).sendPacket();
	}
	
	private static void assertFrame(DataInputStream in, byte[] body) throws Exception {
		// Each frame starts with 42 and channel 2. The sequence short is read but not checked,
		// then the length short sizes the body.
		assertEquals(42, in.readByte());
		assertEquals(2, in.readByte());
		in.readShort();
		byte[] received = new byte[in.readShort()];
		in.readFully(received);
		assertArrayEquals(body, received);
	}
}
