/*
 * Runs the bot's test programs against a fresh LocalWeb server for each test. The server's address
 * reaches them through system properties, which stop clears after each test. HTTP2 runs in its own
 * JVM inside a temporary folder, reading a cookie file there and writing the page it fetched; the
 * other programs run in this JVM.
 */
package com.sellaren.bot.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sellaren.bot.LocalWeb;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BotProgramsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	HttpServer server;

	@Before
	public void start() throws Exception {
		server = LocalWeb.start();
	}

	@After
	public void stop() {
		server.stop(0);
		System.clearProperty("unittest.url");
		System.clearProperty("testSocket.host");
		System.clearProperty("testSocket.port");
	}

	@Test
	public void http2WritesThePageWithTheFileCookiesThatHaveAValue() throws Exception {
		File dir = tmp.newFolder();
		// The cookie file is named after the host; its "junk" entry has no '=', and the expected
		// Cookie header "a=1; b=2" shows that it is not sent.
		Files.writeString(new File(dir, "127.0.0.1.cookie").toPath(), "a=1; junk; b=2");
		File htm = new File(dir, "_.htm");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
				"-Dhttp2.url=" + LocalWeb.url(server, "/iSearch/task1.jsp"), "-cp", System.getProperty("java.class.path"),
				"com.sellaren.bot.test.HTTP2", "x").directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, "out")).start();
		String page = "";
		try {
			// Polls every 100 ms, for at most 20 s, until the page ends with 检索, so a file still
			// being written is not taken. The process is killed either way.
			for (int i = 0; i < 200 && !page.endsWith("检索"); i++) {
				Thread.sleep(100);
				page = htm.exists() ? Files.readString(htm.toPath()) : "";
			}
		} finally {
			p.destroyForcibly().waitFor();
		}
		assertEquals("<meta charset=\"GBK\">GET [a=1; b=2]  检索", page);
	}

	@Test
	public void getBodyDecodesInTheCharsetThePageNamesElseUtf8() throws Exception {
		// A page that names gb2312 is decoded as GB2312; one that names no charset is decoded as
		// UTF-8.
		assertEquals("<meta charset=gb2312>检索", HTTP2.getBody("<meta charset=gb2312>检索".getBytes("GB2312")));
		assertEquals("<p>检索", HTTP2.getBody("<p>检索".getBytes("UTF-8")));
	}

	@Test
	public void unitTestPassesAgainstAWorkingServer() {
		System.setProperty("unittest.url", LocalWeb.url(server, "/"));
		UnitTest.main(new String[0]);
	}

	@Test
	public void testsThrowOnABadReply() {
		System.setProperty("unittest.url", LocalWeb.url(server, "/404"));
		// A 404 answer makes both programs throw with the status; /mute leaves the form out, so
		// TestForms fails naming fields.
		assertTrue(assertThrows(RuntimeException.class, TestHTTP::test).getMessage().startsWith("HTTP status 404"));
		assertTrue(assertThrows(RuntimeException.class, TestForms::test).getMessage().startsWith("HTTP status 404"));
		System.setProperty("unittest.url", LocalWeb.url(server, "/mute"));
		assertTrue(assertThrows(RuntimeException.class, TestForms::test).getMessage().contains("fields"));
	}

	@Test
	public void testSocketConnectsToTheHostAndPortSet() throws Exception {
		// Listens on a free loopback port. testSocket's connection is accepted within 5 s, and
		// once the socket is closed a second run must fail to connect.
		ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("testSocket.host", "127.0.0.1");
		System.setProperty("testSocket.port", "" + ss.getLocalPort());
		testSocket.main(new String[0]);
		ss.setSoTimeout(5000);
		ss.accept().close();
		ss.close();
		assertThrows(ConnectException.class, () -> testSocket.main(new String[0]));
	}

}
