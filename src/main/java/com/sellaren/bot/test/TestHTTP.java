package com.sellaren.bot.test;

import com.sellaren.bot.Attribute;
import com.sellaren.bot.AttributeList;
import com.sellaren.bot.HTTP;
import com.sellaren.bot.HTTPSocket;

/**
 * Fetches the page at unittest.url and prints its status, its length and the cookies it set.
 */
public class TestHTTP {

	/**
	 * The page the tests use: the system property unittest.url.
	 */
	static String url() {
		return System.getProperty("unittest.url", "http://localhost/");
	}

	/**
	 * Throws when the page can't be had or its status is not 200.
	 */
	public static void test() {
		HTTP http = new HTTPSocket();
		http.setUseCookies(true, true);
		try {
			http.send(url(), null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		System.out.println("status " + http.err);
		System.out.println("length " + http.getBodyBytes().length);
		for (int i = 0; i < http.cookieStore.length(); i++) {
			Attribute c = ((AttributeList) http.cookieStore.get(i)).get(0);
			System.out.println("cookie " + c.getName() + "=" + c.getValue());
		}
		if (http.err != 200) {
			throw new RuntimeException("HTTP status " + http.err + " from " + url());
		}
	}

}
