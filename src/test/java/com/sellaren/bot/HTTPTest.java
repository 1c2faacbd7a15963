/*
 * Tests the socket HTTP client against LocalWeb's server, which echoes the method, the Cookie
 * header and the form body in a GBK page, and sets a session cookie s=1 and a permanent cookie
 * p=2.
 */
package com.sellaren.bot;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HTTPTest {

	static HttpServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = LocalWeb.start();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	static String body(HTTP http) throws Exception {
		// The page is encoded in GBK, so it is decoded as GBK to keep 检索 intact.
		return new String(http.getBodyBytes(), "GBK");
	}

	@Test
	public void getStoresTheCookiesSetAndSendsThemBack() throws Exception {
		HTTP http = new HTTPSocket();
		http.setUseCookies(true, true);
		// The first request sends no Cookie header ([null]); the second sends back both stored
		// cookies.
		http.send(LocalWeb.url(server, "/a"), null);
		assertEquals(200, http.err);
		assertEquals("<meta charset=\"GBK\">GET [null]  检索", body(http));
		http.send(LocalWeb.url(server, "/a"), null);
		assertEquals("<meta charset=\"GBK\">GET [s=1; p=2]  检索", body(http));
	}

	@Test
	public void postSendsTheFormBody() throws Exception {
		HTTP http = new HTTPSocket();
		http.send(LocalWeb.url(server, "/a"), "x=1&y=two");
		assertEquals("<meta charset=\"GBK\">POST [null] x=1&y=two 检索", body(http));
	}

	@Test
	public void setUseCookiesChoosesWhichKindIsStored() throws Exception {
		HTTP http = new HTTPSocket();
		http.setUseCookies(false, true);
		// Only permanent cookies are stored: s is dropped and p=2 is kept, even from a 404 answer.
		http.send(LocalWeb.url(server, "/404"), null);
		assertEquals(404, http.err);
		assertEquals(1, http.cookieStore.length());
		assertEquals("p=2", http.getPerminantCookies());

		http = new HTTPSocket();
		// Only session cookies are stored: s is kept and no permanent ones.
		http.setUseCookies(true, false);
		http.send(LocalWeb.url(server, "/a"), null);
		assertEquals("s", http.cookieStore.get(0).getName());
		assertEquals(1, http.cookieStore.length());
		assertEquals("", http.getPerminantCookies());
	}

}
