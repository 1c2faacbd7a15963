/*
 * Holds one name and value pair; the name can be reset later, but the value is fixed when the pair
 * is built.
 */
package com.sellaren.bot;

/**
 * A name and its value.
 */
public class Attribute {

	protected String name;
	protected String value;

	Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

}
