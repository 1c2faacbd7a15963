/*
 * Runs an endless loop that fetches one URL with an HTTP client and writes the decoded body to
 * _.htm. Each pass reads the first line of a file named after the host and turns each name=value
 * segment into a cookie for the client's store. It then sends the request and decodes the body
 * using the charset named in the page, or UTF-8 if none is named. An Exception ends only the
 * current pass, and the next pass starts after a 100 ms pause.
 */
package com.sellaren.bot.test;

import com.sellaren.bot.AttributeList;
import com.sellaren.bot.CookieParse;
import com.sellaren.bot.HTTP;
import com.sellaren.bot.HTTPSocket;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HTTP2 {

	public static void main(String[] args) {

		while (true) {
			try {

				// args[0] must be present; without it each pass throws, the outer catch prints the
				// error, and the loop tries again.
				System.out.println(args[0]);

				String host = "";

				int port = 80;
				boolean https = false;
				String cookieStr = "";
				AttributeList userCookieList = null;

				// The target comes from the http2.url system property, with a built-in default.
				String url = System.getProperty("http2.url", "http://203.0.113.10:8080/iSearch/task1.jsp");
				URL u = null;
				if (url.toLowerCase().startsWith("https")) {
					url = "http" + url.substring(5);
					u = new URL(url);
					if (u.getPort() == -1) {
						port = 443;
					}
					https = true;
				} else {
					u = new URL(url);
				}
				host = u.getHost();

				if (u.getPort() != -1) {
					port = u.getPort();
				}

				// The port ends up as the URL's explicit port, or 80 when the URL names none.
				if (u.getPort() != -1) {
					port = u.getPort();
				} else {
					port = 80;
				}

				long startTime = System.currentTimeMillis();

				System.out.println("[url]" + url);
				System.out.println("[host]" + u.getHost());
				// The host name is resolved before any file work, so an unknown host throws here
				// and skips the rest of the pass.
				InetAddress.getByName(host).getHostAddress();

				// Cookies are read from <host>.cookie in the working directory, and only its first
				// line is used.
				File cookief = new File(host + ".cookie");
				if (cookief.exists()) {
					System.out.println("cookie存在");

					BufferedReader _bfr;
					try {
						_bfr = new BufferedReader(new FileReader(cookief));
						cookieStr = _bfr.readLine();
						_bfr.close();

					} catch (Exception e) {
					}

				}

				// readLine returns null for an empty file, and the catch leaves the text empty on
				// a read error, so either case skips cookie setup.
				if (cookieStr != null && !cookieStr.trim().equals("")) {
					// The line is split on semicolons, and only segments containing '=' become
					// cookies, so "a=1; b=2" yields two.
					String[] cookies = cookieStr.split(";");
					userCookieList = new AttributeList();
					CookieParse _cookie;

					for (int j = 0; j < cookies.length; j++) {
						int _i = cookies[j].indexOf("=");
						if (_i != -1) {
							_cookie = new CookieParse();
							_cookie.source = new StringBuffer(cookies[j]);
							_cookie.get();
							_cookie.setName(_cookie.get(0).getName());
							userCookieList.add(_cookie);
						}
					}
					System.out.println("userCookieList "
							+ userCookieList.length());
				}

				String bodyTxt = "";
				String fileName = "";
				HTTP _http = new HTTPSocket();

				_http.setAgent("Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.2; SV1; .NET CLR 1.1.4322)");
				_http.setUseCookies(true, true);

				// The parsed list replaces the client's cookie store only when the file held a
				// non-blank line.
				if (userCookieList != null) {
					_http.cookieStore = userCookieList;
				}

				// A failed send is only printed; the pass still reads the body bytes and writes
				// the file.
				try {
					_http.send(url, null);
				} catch (Exception _e2) {
					System.out.println("_http.send " + _e2);
				}
				byte[] _buff = _http.getBodyBytes();

				System.out.println("[_http.getPerminantCookies()]"
						+ _http.getPerminantCookies());
				bodyTxt = HTTP2.getBody(_buff);
				System.out.println("HTTPStatus " + _http.err);
				fileName = "_.htm";

				// The decoded body overwrites _.htm on every pass, and FileWriter encodes it with
				// the platform default charset.
				BufferedWriter bfr = new BufferedWriter(new FileWriter(fileName));
				bfr.write(bodyTxt);
				bfr.close();
				System.out.println("write file ok!");

				long endTime = System.currentTimeMillis();
				System.out.println("[time]" + (endTime - startTime));

				// The loop has no exit condition, so this pause sets the pace between passes.
				Thread.sleep(100);

			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * The bytes are first read as ISO-8859-1, which maps each byte to one char, so the charset
	 * text can be searched before the real encoding is known.
	 */
	public static String getBody(byte[] _buff) throws Exception {

		// The charset that the page names (meta tag), else UTF-8.
		Matcher m = Pattern.compile("(?i)charset=[\"']?([\\w.:-]+)").matcher(new String(_buff, "ISO-8859-1"));
		// The first match anywhere in the bytes wins, so charset="gbk" gives gbk; a name the JVM
		// does not support makes the final String constructor throw to the caller.
		String Enc = m.find() ? m.group(1) : "UTF-8";

		System.out.println("ENC " + Enc);

		return new String(_buff, Enc);
	}

}
