package com.sellaren.bot;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

/**
 * An HTTP client: sends a GET or a form POST, keeps the reply's status and body, and keeps cookies
 * between requests. The transport is left to the subclass.
 */
public abstract class HTTP {

	/** The stored cookies (CookieParse), sent with every request. */
	public AttributeList cookieStore = new AttributeList();

	/** The HTTP status of the last reply. */
	public int err;

	protected String agent = "Java";
	protected boolean useSessionCookies;
	protected boolean usePermanentCookies;
	protected byte[] body = new byte[0];

	public void setAgent(String agent) {
		this.agent = agent;
	}

	/**
	 * Which of the cookies that a reply sets are stored: those without an expiry (session), those
	 * with one (permanent).
	 */
	public void setUseCookies(boolean session, boolean permanent) {
		useSessionCookies = session;
		usePermanentCookies = permanent;
	}

	/**
	 * Sends a GET, or a POST of the form body post when it is not null, and reads the reply.
	 */
	public void send(String url, String post) throws IOException {
		URL u = new URL(url);
		String path = u.getFile().equals("") ? "/" : u.getFile();
		StringBuffer req = new StringBuffer();
		req.append(post == null ? "GET " : "POST ").append(path).append(" HTTP/1.0\r\n");
		req.append("Host: ").append(u.getPort() == -1 ? u.getHost() : u.getHost() + ":" + u.getPort()).append("\r\n");
		req.append("User-Agent: ").append(agent).append("\r\n");
		req.append("Connection: close\r\n");
		if (cookieStore.length() > 0) {
			req.append("Cookie: ");
			for (int i = 0; i < cookieStore.length(); i++) {
				Attribute c = ((CookieParse) cookieStore.get(i)).get(0);
				req.append(i == 0 ? "" : "; ").append(c.getName()).append("=").append(c.getValue());
			}
			req.append("\r\n");
		}
		if (post != null) {
			req.append("Content-Type: application/x-www-form-urlencoded\r\n");
			req.append("Content-Length: ").append(post.length()).append("\r\n");
		}
		req.append("\r\n").append(post == null ? "" : post);

		byte[] reply = lowLevelSend(u, req.toString().getBytes("ISO-8859-1"));

		// The headers end at the first empty line; the body is the rest.
		String text = new String(reply, "ISO-8859-1");
		int end = text.indexOf("\r\n\r\n");
		if (end == -1) {
			throw new IOException("No HTTP reply from " + url);
		}
		String[] lines = text.substring(0, end).split("\r\n");
		err = Integer.parseInt(lines[0].split(" ")[1]);
		for (int i = 1; i < lines.length; i++) {
			int colon = lines[i].indexOf(":");
			if (colon != -1 && lines[i].substring(0, colon).trim().equalsIgnoreCase("Set-Cookie")) {
				CookieParse c = new CookieParse();
				c.source = new StringBuffer(lines[i].substring(colon + 1));
				c.get();
				c.setName(c.get(0).getName());
				if (c.isPermanent() ? usePermanentCookies : useSessionCookies) {
					cookieStore.add(c);
				}
			}
		}
		body = Arrays.copyOfRange(reply, end + 4, reply.length);
	}

	/**
	 * Sends the request bytes to the host and port of the URL and returns the whole reply.
	 */
	protected abstract byte[] lowLevelSend(URL u, byte[] request) throws IOException;

	public byte[] getBodyBytes() {
		return body;
	}

	/**
	 * The stored cookies that carry an expiry, as "name=value;name=value".
	 */
	public String getPerminantCookies() {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < cookieStore.length(); i++) {
			CookieParse c = (CookieParse) cookieStore.get(i);
			if (c.isPermanent()) {
				s.append(s.length() == 0 ? "" : ";").append(c.get(0).getName()).append("=").append(c.get(0).getValue());
			}
		}
		return s.toString();
	}

}
