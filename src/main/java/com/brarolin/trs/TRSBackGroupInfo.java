package com.brarolin.trs;

public final class TRSBackGroupInfo {

	public String Name = null;

	public int SerialNo = 0;

	public int OwnerID = 0;

	private String m_saBackServers[] = null;

	protected TRSBackGroupInfo() {
		Name = null;
		SerialNo = 0;
		OwnerID = 0;
		m_saBackServers = null;
	}

	public TRSBackServerInfo[] getServerInfos() {
		if (m_saBackServers == null)
			return null;
		int _iServerCount = m_saBackServers.length;
		TRSBackServerInfo[] _oaServers = new TRSBackServerInfo[_iServerCount];
		for (int i = 0; i < _iServerCount; i++) {
			// properties of one server are separated by \u0001
			String[] _saPropertySplits = TRSUtils.split(m_saBackServers[i], String.valueOf('\001'));
			_oaServers[i] = new TRSBackServerInfo();
			_oaServers[i].Name = TRSUtils.getStrPropertValue(_saPropertySplits, "NAME");
			_oaServers[i].SystemName = TRSUtils.getStrPropertValue(_saPropertySplits, "SYSTEMNAME");
			_oaServers[i].SystemType = TRSUtils.getIntPropertValue(_saPropertySplits, "SYSTEMTYPE");
			_oaServers[i].AccessAddress = TRSUtils.getStrPropertValue(_saPropertySplits, "ACCESSADDRESS");
			_oaServers[i].AccessPort = TRSUtils.getStrPropertValue(_saPropertySplits, "ACCESSPORT");
			_oaServers[i].PortalUser = TRSUtils.getStrPropertValue(_saPropertySplits, "PORTALUSER");
			_oaServers[i].PortalPassword = TRSUtils.getStrPropertValue(_saPropertySplits, "PORTALPASSWORD");
			_oaServers[i].LoadFactor = TRSUtils.getIntPropertValue(_saPropertySplits, "LOADFACTOR");
		}

		return _oaServers;
	}
}
