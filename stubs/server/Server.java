/*
 * Stand-in for the messaging server, which is outside this project: it listens on the loopback
 * port given on its command line, accepts clients and prints each FLAP frame it receives. It sends
 * nothing back.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class Server extends Thread {
	private Socket client;
	
	public Server(Socket client) {
		this.client = client;
	}
	
	public static void main(String[] args) throws IOException {
		ServerSocket listener = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
		while (true)
			new Server(listener.accept()).start();
	}
	
	public void run() {
		System.out.println("client connected");
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			while (true) {
				in.readUnsignedByte();
				int channel = in.readUnsignedByte();
				in.readUnsignedShort();
				byte[] body = new byte[in.readUnsignedShort()];
				in.readFully(body);
				StringBuffer line = new StringBuffer().append("channel ").append(channel).append(" length ").append(body.length);
				if (body.length >= 4)
					line.append(" snac ").append(Integer.toHexString(((body[0]&255)<<8)|(body[1]&255))).append('/').append(Integer.toHexString(((body[2]&255)<<8)|(body[3]&255)));
				line.append(':');
				for (int i = 0; i < body.length; i++)
					line.append(' ').append(Integer.toHexString(256+(body[i]&255)).substring(1));
				System.out.println(line);
			}
		} catch (IOException e) {
			System.out.println("client closed");
		}
	}
}
