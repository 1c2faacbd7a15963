/*
 * Opens one TCP connection to a host and port taken from system properties, waiting up to 15
 * seconds.
 */
package com.sellaren.bot.test;

import java.net.InetSocketAddress;
import java.net.Socket;

public class testSocket {

	public static void main(String[] a) throws Exception {

		String host = System.getProperty("testSocket.host", "172.16.1.120");
		int port = Integer.getInteger("testSocket.port", 80);
		
		Socket socket = new Socket();
		// A refused connection or one taking over 15000 ms throws out of main, so "ok" prints only
		// after a successful connect.
		socket.connect(new InetSocketAddress(host, port), 15000);
		System.out.println("ok");
	}

}
