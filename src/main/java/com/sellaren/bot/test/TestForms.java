package com.sellaren.bot.test;

import com.sellaren.bot.HTTP;
import com.sellaren.bot.HTTPSocket;

/**
 * Posts a form of two fields to unittest.url and prints the reply.
 */
public class TestForms {

	/**
	 * Throws when the reply can't be had, its status is not 200 or it does not carry the fields back.
	 */
	public static void test() {
		HTTP http = new HTTPSocket();
		String body;
		try {
			http.send(TestHTTP.url(), "user=tester&word=spider");
			body = HTTP2.getBody(http.getBodyBytes());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		System.out.println("status " + http.err);
		System.out.println(body);
		if (http.err != 200) {
			throw new RuntimeException("HTTP status " + http.err + " from " + TestHTTP.url());
		}
		if (body.indexOf("tester") == -1 || body.indexOf("spider") == -1) {
			throw new RuntimeException("The reply does not carry the form's fields back");
		}
	}

}
