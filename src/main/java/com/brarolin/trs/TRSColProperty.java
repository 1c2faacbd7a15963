/*
 * Public mutable holder of two strings and two integers, default null and zero.
 */
package com.brarolin.trs;

public final class TRSColProperty {
	public String strColumn = null;

	public String strIndexPath = null;

	public int IndexSize = 0;

	public int IndexMinus = 0;
}
