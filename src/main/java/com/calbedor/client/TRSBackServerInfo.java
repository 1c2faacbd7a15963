/*
 * Holds one server's name, system details, access address and port, account credentials and load
 * factor as public fields.
 */
package com.calbedor.client;

public final class TRSBackServerInfo
{
	/**
	 * 服务器名称
	 */
	public String Name = null;

	/**
	 * 服务器系统名称
	 */
	public String SystemName = null;

	/**
	 * 服务器所在操作系统类别
	 */
	public int SystemType = 0;

	/**
	 * 服务器访问地址
	 */
	public String AccessAddress = null;

	/**
	 * 服务所在端口号
	 */
	public String AccessPort = null;

	/**
	 * 服务器主账号
	 */
	public String PortalUser = null;

	/**
	 * 服务器主账号口令
	 */
	public String PortalPassword = null;

	/**
	 * 服务器负载因子
	 */
	public int LoadFactor = 0;

	/**
	 * The constructor is protected on a final class, so only code in this package can create
	 * instances.
	 */
	protected TRSBackServerInfo()
	{
	}
}
