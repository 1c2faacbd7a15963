package com.calbedor.client;

import java.util.Vector;

/**
 * 数据库对象类
 * 新数据库的字段由addColumn排队, 与数据库一起由create提交。
 */
public final class TRSDataBase extends TRSObject {
	// 数据库属性名
	private static final String[] m_saBasePropertyNames = {
			"NAME", // 数据库名称
			"COMMENT", // 描述
			"CREATEDATE", // 创建时间
			"UPDATEDATE", // 更新时间
			"OWNER", // 所有者名称
			"TYPE", // 数据库类型
			"COLUMNNUM" // 字段数
	};

	// 待创建的字段
	private Vector m_vAddColumns = new Vector();

	protected TRSDataBase(String strPropertyValue, TRSConnection conn)
			throws TRSException {
		// Type 18 is the database slot; OWNER becomes the owner.
		super(conn, 18, m_saBasePropertyNames, strPropertyValue);
		if (conn == null) {
			throw new TRSException("必须给出有效的连接!");
		} else if (strPropertyValue == null) {
			throw new TRSException("必须给出有效的属性字符串!");
		}
	}

	// 构造一个新对象（不存在于数据库中），名称可以形如 所有者.名称
	public TRSDataBase(TRSConnection conn, String strName) throws TRSException {
		super(conn, 18, strName, m_saBasePropertyNames);
		if (conn == null) {
			throw new TRSException("必须给出有效的连接!");
		} else if (strName == null) {
			throw new TRSException("必须给出有效的对象名称!");
		}
	}

	/**
	 * Appends to the columns that create sends, so repeated calls accumulate. A null array
	 * returns false and queues nothing.
	 */
	public boolean addColumn(TRSDataBaseColumn[] oaAddCols) {
		if (oaAddCols == null) {
			return false;
		}
		for (int i = 0; i < oaAddCols.length; i++) {
			m_vAddColumns.add(oaAddCols[i]);
		}
		return true;
	}

	public boolean create() throws TRSException {
		String[] _saColumnProperties = null;
		String _sBaseProperties = super.getUpdateProperties();
		// With no added columns the native call receives null rather than an empty array.
		if (m_vAddColumns.size() != 0) {
			_saColumnProperties = new String[m_vAddColumns.size()];
			for (int i = 0; i < m_vAddColumns.size(); i++) {
				_saColumnProperties[i] = ((TRSObject) m_vAddColumns.elementAt(i)).getUpdateProperties();
			}
		}
		int _ret = TRSJNIV61.TRS_Admin_CreateDataBase(super.getHandle(), _sBaseProperties,
				_saColumnProperties);
		if (_ret < 0) {
			throw super.newTRSException();
		}
		super.updateProperties();
		return true;
	}

	public TRSDataBaseColumn[] getColumns() throws TRSException {
		// Code 19 is the type code TRSDataBaseColumn passes to its superclass; "*" asks for every
		// column.
		String[] _saColProperties = TRSJNIV61.TRS_GetObjectList(super.getHandle(), 19, 0,
				super.getFullName(), "*", 0);
		if (_saColProperties == null) {
			throw super.newTRSException();
		}
		TRSDataBaseColumn[] _oaColumns = new TRSDataBaseColumn[_saColProperties.length];
		for (int i = 0; i < _saColProperties.length; i++) {
			_oaColumns[i] = new TRSDataBaseColumn(_saColProperties[i]);
		}
		return _oaColumns;
	}
}
