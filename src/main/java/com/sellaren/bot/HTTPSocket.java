package com.sellaren.bot;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;

/**
 * HTTP over a plain socket to the host and port of the URL (80 when it names none).
 */
public class HTTPSocket extends HTTP {

	protected byte[] lowLevelSend(URL u, byte[] request) throws IOException {
		Socket socket = new Socket(u.getHost(), u.getPort() == -1 ? 80 : u.getPort());
		try {
			socket.getOutputStream().write(request);
			socket.getOutputStream().flush();
			// The request asks the server to close the connection, so the reply ends there.
			return socket.getInputStream().readAllBytes();
		} finally {
			socket.close();
		}
	}

}
