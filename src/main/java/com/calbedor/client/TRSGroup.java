/*
 * Represents one user group on a connection, with the properties NAME, COMMENT, CREATEDATE and
 * UPDATEDATE kept by TRSObject. create and changeComment both send the pending property string to
 * the native layer with this object's handle. They throw on a negative result and only then call
 * updateProperties.
 */
package com.calbedor.client;

/**
 * 用户组操作类
 */
public final class TRSGroup extends TRSObject {
	// 用户组的属性名列表
	private static final String[] m_saGroupPropertyNames = new String[] { "NAME",
			"COMMENT", "CREATEDATE", "UPDATEDATE" };

	protected TRSGroup(String strPropertyValue, TRSConnection conn)
			throws TRSException {
		super(conn, 16, m_saGroupPropertyNames,
				strPropertyValue);
		if (conn == null) {
			throw new TRSException("必须给出有效的连接!");
		} else if (strPropertyValue == null) {
			throw new TRSException("必须给出有效的属性字符串!");
		}
	}

	public TRSGroup(TRSConnection conn, String strName) throws TRSException {
		super(conn, 16, strName, m_saGroupPropertyNames);
		if (conn == null) {
			throw new TRSException("必须给出有效的连接!");
		} else if (strName == null) {
			throw new TRSException("必须给出有效的对象名称!");
		}
	}

	/**
	 * <pre>
	 * 用于改变组的描述信息
	 *&lt;/pre>
	 */
	public boolean changeComment(String strNewComment) throws TRSException {
		// COMMENT is set before the native call, so when that call fails the exception is thrown
		// with the new comment already stored on this object.
		super.setProperty("COMMENT", strNewComment);
		String _sGroupProperties = super.getUpdateProperties();
		int _ret = TRSJNIV61.TRS_Admin_AlterGroup(super.getHandle(),
				_sGroupProperties);
		if (_ret < 0) {
			throw super.newTRSException();
		}
		super.updateProperties();
		return true;
	}

	/**
	 * <pre>
	 * 创建用户组
	 *
	 *&lt;/pre>
	 */
	public boolean create() throws TRSException {
		String _sGroupProperties = super.getUpdateProperties();
		int _ret = TRSJNIV61.TRS_Admin_CreateGroup(super.getHandle(),
				_sGroupProperties);
		if (_ret < 0) {
			throw super.newTRSException();
		}
		super.updateProperties();
		return true;
	}

}
