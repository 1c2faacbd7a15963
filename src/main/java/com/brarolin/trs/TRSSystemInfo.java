package com.brarolin.trs;

import com.calbedor.client.TRSDeviceInfo;

/**
 * 系统设备的信息
 */
public final class TRSSystemInfo
{
    /**
     * TRS服务器名称
     */
    public String ServerName;
    /**
     * TRS服务器ID
     */
    public long ServerID;
    /**
     * TRS服务器序列号
     */
    public long SerialNo;

    /**
     * 服务器主机的操作系统标志
     */
    public String OSLabel;
    /**
     * IP地址
     */
    public String IPAddress;
    /**
     * 服务器主机的CPU数目
     */
    public long CPUAmount;
    /**
     * 服务器主机的CPU占用率
     */
    public double CPUElapsed;
    
    /**
     * 服务器主机的CPU空闲率
     */
    public double CPUIdled;
    /**
     * 服务器主机的CPU Load 1
     */
    public double CPULoad1;
    /**
     * 服务器主机的CPU Load 5
     */
    public double CPULoad5;
    /**
     * 服务器主机的CPU Load 15
     */
    public double CPULoad15;
    /**
     * 服务器主机的总内存
     */
    public long MemTotal;
    /**
     * 服务器主机的可用内存
     */
    public long MemAvail;
    
    /**
     * 使用的字符集
     */
    public int Charset;

    
    /**
     * 各个设备的字符串表示
     */
    private String[] GlobalDisks;
    private String[] SystemPaths;

    /**
     *构造器
     */
    protected TRSSystemInfo()
    {}
    
    private static TRSDeviceInfo[] getDeviceInfo(String[] saProperties)
    {
    	if (saProperties == null)
			return null;
    	int _iPathCount = saProperties.length;
		TRSDeviceInfo[] _oaDevices = new TRSDeviceInfo[_iPathCount];
		for (int i = 0; i < _iPathCount; i++)
		{
			String[] _saPropertySplits = TRSUtils.split(saProperties[i],"\u0001");
		
		    _oaDevices[i] = new TRSDeviceInfo();
		    _oaDevices[i].Name = TRSUtils.getStrPropertValue(_saPropertySplits, "NAME"); 
		    _oaDevices[i].Features = TRSUtils.getStrPropertValue(_saPropertySplits, "FEATURES"); 
		    _oaDevices[i].TotalSize = TRSUtils.getIntPropertValue(_saPropertySplits, "TOTALSIZE");
		    _oaDevices[i].AvailSize = TRSUtils.getIntPropertValue(_saPropertySplits, "AVAILSIZE");
		}
		return _oaDevices;
    	
    }
    
    /**
     * 获取TRS服务器安装目录的信息
     * @return 以TRSDeviceInfo对象数组的形式返回
     */
    public TRSDeviceInfo[] getSystemPaths()
    {
    	return getDeviceInfo(SystemPaths);
    }

    /**
     * 获取全文服务器的共享设备信息
     * @return 以TRSDeviceInfo对象数组的形式返回
     */
    public TRSDeviceInfo[] getGlobalDisks()
    {
        return getDeviceInfo(GlobalDisks);
    }
}
