package com.calbedor.client;

public final class TRSHitPoint {
	public int iStart; // 前一部分的起点

	public int iLength; // 前一部分的长度

	public int iCStart; // 关联部分的起点

	public int iCLength; // 关联部分的长度

	public int iBlank; // 原文中的空格数（除单词中的）

	public int iSegment; // 段号

	public int iSentence; // 句号

	public int iPosition; // 词位置

	public int iBeginRow; // 起始行号

	public int iBeginCol; // 起始列号

	public int iEndRow; // 结束行号

	public int iEndCol; // 结束列号

	/**
	 * Plain holder. Every position, count, row and column starts at 0, and callers set each field
	 * directly.
	 */
	public TRSHitPoint() {
		iStart = 0;
		iLength = 0;
		iCStart = 0;
		iCLength = 0;
		iBlank = 0;
		iSegment = 0;
		iSentence = 0;
		iPosition = 0;
		iBeginRow = 0;
		iBeginCol = 0;
		iEndRow = 0;
		iEndCol = 0;
	}
}
