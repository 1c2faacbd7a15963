/*
 * A plain holder that pairs one category name with two record counts in public fields and has no
 * logic.
 */
package com.calbedor.client;

public final class ClassInfo
{
	/** 某一层分类名称 */
	public String strValue = null;

	/** 记录数 */
	public int iRecordNum = 0;

	/** 直接分配的记录数 */
	public int iValidNum = 0;
}
