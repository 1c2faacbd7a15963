package com.calbedor.client;

/**
 * 系统信息的数据结构 注意，请不要在循环中使用getXXXX方法，因为每次都会重新分配空间并复制所有元素
 * ServerName ==>> 服务名称 ServerID ==>> 服务ID号 SerialNo ==>> 服务器序列号
 * CPUIdled ==>> 未使用CPU时间 CPULoad1 ==>> 平均负载
 * MemTotal ==>> 总内存 MemAvail ==>> 可用内存 SystemPaths ==>> 系统数据卷列表 GlobalDisks ==>> 全局数据卷列表
 */
public final class TRSSystemInfo {
    public String ServerName;
    public long ServerID;
    public long SerialNo;
    public String OSLabel;
    public String IPAddress;
    public long CPUAmount;
    public double CPUElapsed;
    public double CPUIdled;
    public double CPULoad1;
    public double CPULoad5;
    public double CPULoad15;
    public long MemTotal;
    public long MemAvail;
    public int Charset;
    private String[] GlobalDisks; // 全局数据卷
    private String[] SystemPaths; // 系统数据卷

    protected TRSSystemInfo() {
    }

    private static TRSDeviceInfo[] getDeviceInfo(String[] saProperties) {
        if (saProperties == null)
            return null;
        int _iPathCount = saProperties.length;
        TRSDeviceInfo[] _oaDevices = new TRSDeviceInfo[_iPathCount];
        for (int i = 0; i < _iPathCount; i++) {
            String[] _saPropertySplits = TRSUtils.split(saProperties[i], "\u0001");
            _oaDevices[i] = new TRSDeviceInfo();
            _oaDevices[i].Name = TRSUtils.getStrPropertValue(_saPropertySplits, "NAME");
            _oaDevices[i].Features = TRSUtils.getStrPropertValue(_saPropertySplits, "FEATURES");
            _oaDevices[i].TotalSize = TRSUtils.getIntPropertValue(_saPropertySplits, "TOTALSIZE");
            _oaDevices[i].AvailSize = TRSUtils.getIntPropertValue(_saPropertySplits, "AVAILSIZE");
        }
        return _oaDevices;
    }

    public TRSDeviceInfo[] getSystemPaths() {
        return getDeviceInfo(SystemPaths);
    }

    public TRSDeviceInfo[] getGlobalDisks() {
        return getDeviceInfo(GlobalDisks);
    }
}
