package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once, headless, connected to a loopback server socket of the tests.
 */
final class Emulator {
	static ServerSocket server;
	static Socket peer;
	
	/**
	 * Runs once per JVM: later calls keep the first server and peer, so all tests share one MIDlet
	 * and one connection.
	 */
	static synchronized void start() throws IOException {
		if (server != null) return;
		server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// If the MIDlet never connects, accept throws after 10 s instead of hanging the tests.
		server.setSoTimeout(10000);
		// Must be set before the MIDlet starts so that it connects to this port.
		Settings.values.put("1", "127.0.0.1:" + server.getLocalPort());
		Headless.main(new String[] {"--usesystemclassloader", "unnamed.Main"});
		peer = server.accept();
	}
	
	/**
	 * Waits until the display has carried out the screen changes asked for so far.
	 */
	static void settle() throws InterruptedException {
		final Object done = new Object();
		// Holding done before queuing means the notify cannot come before the wait. After 5 s the
		// wait returns without any error.
		synchronized (done) {
			MainDisplay.display.callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done.notify();
					}
				}
			});
			done.wait(5000);
		}
	}
	
	static void reconnect() throws IOException {
		Settings.values.put("1", "127.0.0.1:" + server.getLocalPort());
		Connection.reconnect();
		peer = server.accept();
	}
}
