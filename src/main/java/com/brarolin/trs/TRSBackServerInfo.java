/*
 * Field-only holder of one server's settings; the protected constructor in a final class limits
 * creation to this package.
 */
package com.brarolin.trs;

public final class TRSBackServerInfo {

	public String Name;

	public String SystemName;

	public int SystemType;

	public String AccessAddress;

	public String AccessPort;

	public String PortalUser;

	public String PortalPassword;

	public int LoadFactor;

	protected TRSBackServerInfo() {
	}
}
