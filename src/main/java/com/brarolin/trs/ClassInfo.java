/*
 * Mutable holder of one string and two public integer counts.
 */
package com.brarolin.trs;

public final class ClassInfo {

	public String strValue = null;

	public int iRecordNum = 0;

	public int iValidNum = 0;
};
