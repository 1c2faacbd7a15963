/*
 * Stand-in for the web server that the HTTP bot programs (com.sellaren.bot.test: HTTP2, UnitTest,
 * testSocket) talk to. Run: java stubs/web/WebStandIn.java <port>
 *
 * Answers any path with a GBK page that names its charset, sets a session cookie and a cookie with
 * an expiry, shows the cookies it was sent, and shows the fields of a POSTed form.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class WebStandIn {

	static int sessions;

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", WebStandIn::answer);
		server.start();
		System.out.println("web stand-in on port " + port);
	}

	static synchronized void answer(HttpExchange ex) throws IOException {
		String form = new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1");
		String cookies = ex.getRequestHeaders().getFirst("Cookie");
		StringBuffer page = new StringBuffer();
		page.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=GBK\">");
		page.append("<title>检索任务</title></head><body>\n");
		page.append("<h1>检索任务 ").append(ex.getRequestURI().getPath()).append("</h1>\n");
		page.append("<p>收到的 Cookie: ").append(cookies == null ? "(none)" : cookies).append("</p>\n");
		if (ex.getRequestMethod().equals("POST")) {
			page.append("<p>表单字段:</p><ul>\n");
			String[] fields = form.split("&");
			for (int i = 0; i < fields.length; i++) {
				String[] f = fields[i].split("=", 2);
				page.append("<li>").append(URLDecoder.decode(f[0], "GBK")).append(" = ")
						.append(f.length > 1 ? URLDecoder.decode(f[1], "GBK") : "").append("</li>\n");
			}
			page.append("</ul>\n");
		}
		page.append("</body></html>\n");

		// The permanent cookie expires in 30 days.
		String expires = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusDays(30));
		ex.getResponseHeaders().add("Content-Type", "text/html; charset=GBK");
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=S" + (++sessions) + "; path=/");
		ex.getResponseHeaders().add("Set-Cookie", "visitor=bot; path=/; expires=" + expires);
		byte[] b = page.toString().getBytes("GBK");
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " cookies: " + cookies);
	}

}
