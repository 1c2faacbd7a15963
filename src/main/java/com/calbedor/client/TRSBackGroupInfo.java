package com.calbedor.client;

public final class TRSBackGroupInfo
{
	/**
	 * 服务路名称
	 */
	public String Name = null;

	/**
	 * 服务路流水号
	 */
	public int SerialNo = 0;

	public int OwnerID = 0;

	protected TRSBackGroupInfo()
	{
		Name = null;
		SerialNo = 0;
		OwnerID = 0;
		m_saBackServers = null;
	}

	/**
	 * 返回服务器组列表
	 */
	public TRSBackServerInfo[] getServerInfos()
	{
		if (m_saBackServers == null)
		{
			return null;
		}

		int iServerCount = m_saBackServers.length;
		TRSBackServerInfo _oaServers[] = new TRSBackServerInfo[iServerCount];
		for (int i = 0; i < iServerCount; i++)
		{
			String _saPropertySplits[] = TRSUtils.split(m_saBackServers[i],
					"\u0001");
			_oaServers[i] = new TRSBackServerInfo();
			_oaServers[i].Name = TRSUtils.getStrPropertValue(
					_saPropertySplits, "NAME");
			_oaServers[i].SystemName = TRSUtils.getStrPropertValue(
					_saPropertySplits, "SYSTEMNAME");
			_oaServers[i].SystemType = TRSUtils.getIntPropertValue(
					_saPropertySplits, "SYSTEMTYPE");
			_oaServers[i].AccessAddress = TRSUtils.getStrPropertValue(
					_saPropertySplits, "ACCESSADDRESS");
			_oaServers[i].AccessPort = TRSUtils.getStrPropertValue(
					_saPropertySplits, "ACCESSPORT");
			_oaServers[i].PortalUser = TRSUtils.getStrPropertValue(
					_saPropertySplits, "PORTALUSER");
			_oaServers[i].PortalPassword = TRSUtils.getStrPropertValue(
					_saPropertySplits, "PORTALPASSWORD");
			_oaServers[i].LoadFactor = TRSUtils.getIntPropertValue(
					_saPropertySplits, "LOADFACTOR");
		}
		return _oaServers;
	}

	private String m_saBackServers[] = null;// 服务路内每个服务器的属性，属性之间以0x01分割

}
