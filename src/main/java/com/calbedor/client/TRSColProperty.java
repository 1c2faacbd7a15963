/*
 * A public-field record that ties one column to its full-text index path and disk-space figures.
 */
package com.calbedor.client;

public final class TRSColProperty
{
	/**
	 * 字段名称
	 */
	public String strColumn = null;

	/**
	 * 全文索引文件存放路径
	 */
	public String strIndexPath = null;

	/**
	 * 全文索引文件可用磁盘空间总量
	 */
	public int IndexSize = 0;

	/**
	 * 最低剩余空间数量
	 */
	public int IndexMinus = 0;
}
