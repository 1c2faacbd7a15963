package com.sellaren.bot;

import java.util.ArrayList;

/**
 * A list of named attributes; a list is itself an attribute, so it can have a name and sit in
 * another list.
 */
public class AttributeList extends Attribute {

	protected ArrayList<Attribute> list = new ArrayList<Attribute>();

	public AttributeList() {
		super(null, null);
	}

	/**
	 * Adds the attribute, or puts it in place of the one of the same name.
	 */
	public void add(Attribute a) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().equals(a.getName())) {
				list.set(i, a);
				return;
			}
		}
		list.add(a);
	}

	public Attribute get(int i) {
		return list.get(i);
	}

	/**
	 * The attribute of that name, ignoring case, or null.
	 */
	Attribute get(String name) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().equalsIgnoreCase(name)) {
				return list.get(i);
			}
		}
		return null;
	}

	public int length() {
		return list.size();
	}

}
