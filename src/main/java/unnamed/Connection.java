/*
 * Keeps one shared socket to the server named by setting 1: connect opens it and publishes it in
 * sender, send writes whole packets to it, and disconnect closes it. Sequence numbers for outgoing
 * frames come from one counter shared by all packets.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket connection to the server address of setting 1. sender is null while disconnected.
 */
public final class Connection {
	public static Connection sender;
	private static int sequence;
	private StreamConnection socket;
	private OutputStream out;
	
	public static void connect() throws AppException {
		try {
			Connection connection = new Connection();
			connection.socket = (StreamConnection)Connector.open(new StringBuffer().append("socket://").append(Settings.getString(1)).toString());
			connection.out = connection.socket.openOutputStream();
			// sender is set only after the stream opens, so a failed connect leaves it as it was.
			sender = connection;
		} catch (IOException e) {
			throw new AppException(100, 1);
		}
	}
	
	public static void disconnect() {
		if (sender == null) return;
		try {
			sender.out.close();
			sender.socket.close();
		} catch (IOException e) {}
		// Cleared even when closing fails.
		sender = null;
	}
	
	/**
	 * A failed reconnect leaves the connection closed.
	 */
	public static void reconnect() {
		Connection.disconnect();
		try {
			Connection.connect();
		} catch (AppException e) {}
	}
	
	public static boolean isConnected() {
		return sender != null;
	}
	
	public static synchronized int nextSequence() {
		// Wraps to 0 after 65535; the first call returns 1.
		sequence = (sequence+1)&65535;
		return sequence;
	}
	
	public void send(Packet packet) throws AppException {
		try {
			out.write(packet.toBytes());
			out.flush();
		} catch (IOException e) {
			throw new AppException(100, 2);
		}
	}
}
