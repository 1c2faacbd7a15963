/*
 * Holds the outcome of an import run as public counters and file names, which callers read and
 * write directly.
 */
package com.calbedor.client;

/**
 * 录入汇报器，录入状态信息统计器
 */
public final class RecordReport
{
	/**
	 * 成功导入的记录数
	 */
	public long lSuccessNum = 0;

	/**
	 * 失败导入的记录数
	 */
	public long lFailureNum = 0;

	/**
	 * 致命错误返回码
	 */
	public long lFatalErrorNo = 0;

	/**
	 * 出错记录信息列表文件
	 */
	public String WrongFile = null;

	/**
	 * 已经成功导入的记录的ID值列表（错误记录除外！）文件
	 */
	public String RecordIDFile = null;

	/**
	 * Resets each field to the same value its initializer already gives.
	 */
	public RecordReport()
	{
		lSuccessNum = 0;
		lFailureNum = 0;
		lFatalErrorNo = 0;
		WrongFile = null;
		RecordIDFile = null;
	}
}
