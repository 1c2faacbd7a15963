package com.sellaren.bot;

/**
 * One cookie as sent ("name=value; path=/; expires=..."); get() parses source into its
 * attributes, the first being the cookie's own name and value.
 */
public class CookieParse extends AttributeList {

	public StringBuffer source = new StringBuffer();

	public void get() {
		String[] parts = source.toString().split(";");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.equals("")) {
				continue;
			}
			// A part without "=" (secure, HttpOnly) gets an empty value.
			int eq = part.indexOf("=");
			if (eq == -1) {
				add(new Attribute(part, ""));
			} else {
				add(new Attribute(part.substring(0, eq).trim(), part.substring(eq + 1).trim()));
			}
		}
	}

	/**
	 * True when the cookie carries an expiry.
	 */
	boolean isPermanent() {
		return get("expires") != null;
	}

}
