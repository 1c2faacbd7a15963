/*
 * A public-field record describing one table: its name, owning database, type, column list, column
 * and record counts, plus an error code and a prompt.
 */
package com.calbedor.client;

public final class SectionInfo
{
	/**
	 * 库表名称
	 */
	public String strName = null;

	/**
	 * 库表所属数据库
	 */
	public String strOwner = null;

	/**
	 * 库表类型
	 */
	public int iType = 0;

	/**
	 * 返回库表字段的总个数
	 */
	public int iColumnNum = 0;

	/**
	 * 库表包含的所有字段，字段之间以逗号分割
	 */
	public String strColumns = null;

	/**
	 * 返回库表的总记录数
	 */
	public int iRecordNum = 0;

	/**
	 * 参与正排的字节数
	 */
	public int iHitPointNum = 0;

	/**
	 * 错误码
	 */
	public int iErrorNumber = 0;

	/**
	 * 错误提示语，错误提示语在多语种的环境下也是以多列的方式返回的，用一个单0x01分割
	 */
	public String strErrorPrompt = null;

}
