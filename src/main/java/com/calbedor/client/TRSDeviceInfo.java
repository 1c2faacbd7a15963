package com.calbedor.client;

/**
 * Description: 存放TRS物理逻辑设备信息的类
 */

public final class TRSDeviceInfo {
	public String Name; // 逻辑设备名字

	public String Features; // 设备特征

	public long TotalSize; // 总容量

	public long AvailSize; // 可用容量

	/**
	 * Public, so that com.brarolin.trs.TRSSystemInfo can create instances too. The name and
	 * features start null and both sizes start at 0.
	 */
	public TRSDeviceInfo() {
		Name = null;
		Features = null;
		TotalSize = 0;
		AvailSize = 0;
	}

}
