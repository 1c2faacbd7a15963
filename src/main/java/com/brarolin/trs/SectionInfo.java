/*
 * Public mutable holder of five integer fields and four string fields, each starting at zero or
 * null.
 */
package com.brarolin.trs;

public final class SectionInfo {

	public String strName = null;

	public String strOwner = null;

	public int iType = 0;

	public int iColumnNum = 0;

	public String strColumns = null;

	public int iRecordNum = 0;

	public int iHitPointNum = 0;

	public int iErrorNumber = 0;

	public String strErrorPrompt = null;
}
