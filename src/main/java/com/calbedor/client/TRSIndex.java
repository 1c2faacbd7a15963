/*
 * Public holder for one index entry: its column, its split and maximum record IDs, and its column
 * type.
 */
package com.calbedor.client;

public final class TRSIndex {
	public String strColumn; // 字段

	public int iDivRecordID; // 分割记录号

	public int iMaxRecordID; // 最大记录号

	public int iColType; // 字段类型

	public TRSIndex() {
		strColumn = null;
		iDivRecordID = 0;
		iMaxRecordID = 0;
		iColType = 0;
	}
}
