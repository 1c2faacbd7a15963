/*
 * Plain holder for one field's description: its name, format and format suffix, type, length,
 * hit-point kind and count, and flags for where the content is stored. All members are public and
 * set directly.
 */
package com.calbedor.client;

public final class TRSField {
	public String strName; // 字段名称

	public String strFormat; // 字段格式

	public String strSuffix; // 字段格式的后缀

	public int iType; // 字段类型

	public int iLength; // 字段长度

	public int iHitPointType; // 击中点种类

	public int iHitPointNum; // 击中点个数

	public boolean bValueOver; // 内容是否超出容量

	public boolean bValueInLink; // 内容是否存贮在lob中

	public boolean bValueInFile; // 内容是否存贮在文件中

	public boolean bHoldFile; // 该内容是否独占一个文件

	public TRSField() {
		strName = null;
		strFormat = null;
		strSuffix = null;
		iType = 0;
		iLength = 0;
		iHitPointType = 0;
		iHitPointNum = 0;
		bValueOver = false;
		bValueInLink = false;
		bValueInFile = false;
		bHoldFile = false;
	}
}
