package com.sellaren.bot;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * A web server on 127.0.0.1 for the tests: answers a GBK page that shows the method, the cookies it
 * was sent and the form body, and sets a session cookie s=1 and a permanent cookie p=2. Path
 * /404 answers with status 404, path /mute leaves out the cookies and the form.
 */
public class LocalWeb {

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", LocalWeb::answer);
		server.start();
		return server;
	}

	public static String url(HttpServer server, String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	static void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String got = path.equals("/mute") ? "" : ex.getRequestMethod() + " [" + ex.getRequestHeaders().getFirst("Cookie")
				+ "] " + new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1");
		byte[] b = ("<meta charset=\"GBK\">" + got + " 检索").getBytes("GBK");
		ex.getResponseHeaders().add("Set-Cookie", "s=1; path=/");
		ex.getResponseHeaders().add("Set-Cookie", "p=2; path=/; expires=Fri, 01 Jan 2100 00:00:00 GMT");
		ex.sendResponseHeaders(path.equals("/404") ? 404 : 200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

}
