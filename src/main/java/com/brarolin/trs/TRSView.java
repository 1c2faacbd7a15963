/*
 * Stands for one view on the server and issues its admin and record calls. Admin methods pass the
 * handle, name and owner inherited from TRSObject to a native TRSJNIV61 call, and they turn a
 * negative return into the exception from newTRSException. Record methods hand the name and owner
 * to the TRSConnection instead. Column changes wait in the two vectors and m_sDelColumns until
 * create sends the additions or updateAlter sends all three; cancelAlter empties them, and a
 * successful send leaves them as they are.
 */
package com.brarolin.trs;

import java.util.Vector;
import com.calbedor.client.TRSException;
import com.calbedor.client.TRSJNIV61;

/**
 * Column additions, alterations and deletions are only queued in this object. They reach the
 * server through create or updateAlter.
 */
public final class TRSView extends TRSObject {
	// Private member
	private String m_sDelColumns = null;
	/**
	 * Holds TRSViewColumn objects in the order added; create and updateAlter cast each one to
	 * TRSObject to read its update properties.
	 */
	private Vector m_vAddColumns = new Vector();
	private Vector m_vModColumns = new Vector();

	// 视图属性名
	private static final String[] m_saViewPropertyNames = {
			"NAME", // 视图名称
			"COMMENT", // 描述
			"CREATEDATE", // 创建时间
			"UPDATEDATE", // 更新时间
			"OWNER", // 所有者名称
			"TYPE", // 视图类型
			"COLUMNNUM", // 字段数
			"DATABASENUM", // 所属库个数
			"PUBLIC", // 是否共享
			"ALIAS", // 别名
			"FIRSTTEXTCOL", // 首个文本字段ID
			"CONDITION", // 条件
			"DATABASES" // 数据库列表
	};

	// Constructor
	protected TRSView(String strPropertyValue, TRSConnection conn)
			throws TRSException {
		// Java requires the parent constructor to run first, so the null checks below come only
		// after the parent has already received the arguments.
		super(conn, TRSConstant.TCE_VIEW, m_saViewPropertyNames, strPropertyValue);
		if (conn == null)
			throw new TRSException("必须给出有效的连接!");
		if (strPropertyValue == null)
			throw new TRSException("必须给出有效的属性字符串!");
	}

	// 构造一个新对象（不存在于数据库中），并指定名称，将视图名作为内部名称
	public TRSView(TRSConnection conn, String strName) throws TRSException {
		super(conn, TRSConstant.TCE_VIEW, strName, m_saViewPropertyNames);
		if (conn == null)
			throw new TRSException("必须给出有效的连接!");
		if (strName == null)
			throw new TRSException("必须给出有效的对象名称!");
	}

	/**
	 * Returns false only for a null array. Every element is appended, and repeated calls add to
	 * the queue rather than replace it.
	 */
	public boolean addColumn(TRSViewColumn[] oaAddCols) {
		if (oaAddCols == null)
			return false;
		for (int i = 0; i < oaAddCols.length; i++)
			m_vAddColumns.add(oaAddCols[i]);
		return true;
	}

	public boolean alterColumn(TRSViewColumn[] oaAlterCols) {
		if (oaAlterCols == null)
			return false;
		for (int i = 0; i < oaAlterCols.length; i++)
			m_vModColumns.add(oaAlterCols[i]);
		return true;
	}

	/**
	 * Besides the parent's cancelAlter, empties the add and alter queues and the pending delete
	 * string, so a later create or updateAlter sends none of them.
	 */
	public void cancelAlter() {
		super.cancelAlter();
		m_vAddColumns.removeAllElements();
		m_vModColumns.removeAllElements();
		m_sDelColumns = null;
	}

	public RecordReport copyRecords(String strSrcName, String strSrcOwner,
			String strColumns, String strWhereExpr, String strSortMethod,
			boolean bSyncIndex) throws TRSException {
		// This view is the target of the copy, and strSrcName with strSrcOwner name the source.
		return super.getConnection().copyRecords(super.getName(), super
				.getOwner(), strSrcName, strSrcOwner, strColumns, strWhereExpr,
				strSortMethod, bSyncIndex);
	}

	public boolean create() throws TRSException {
		String[] _saColumnProperties = null;
		String _sViewProperties = super.getUpdateProperties();
		// Only added columns are sent here; altered columns and m_sDelColumns wait for
		// updateAlter. With no added columns, null goes to the native call instead of an array.
		if (m_vAddColumns.size() != 0) {
			_saColumnProperties = new String[m_vAddColumns.size()];
			for (int i = 0; i < m_vAddColumns.size(); i++)
				_saColumnProperties[i] = ((TRSObject) m_vAddColumns
						.elementAt(i)).getUpdateProperties();
		}
		int _ret = TRSJNIV61.TRS_Admin_CreateView(super.getHandle(),
				_sViewProperties,
				_saColumnProperties);
		if (_ret < 0)
			throw super.newTRSException();
		// Reached only when the native call succeeded, because a negative return throws first.
		super.updateProperties();
		return true;
	}

	public boolean createIndex(String strColumns, int iStopRecord)
			throws TRSException {
		int _ret = TRSJNIV61.TRS_Admin_CreateIndex(super.getHandle(), super
				.getName(), super.getOwner(), strColumns, iStopRecord);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	public boolean deleteColumn(String strDelCols) {
		// Replaces any earlier value instead of adding to it, so every column to delete must go in
		// one string. updateAlter passes the string exactly as given.
		m_sDelColumns = strDelCols;
		return true;
	}

	public boolean deleteIndex(String strColumns, int iStartRecord)
			throws TRSException {
		int _ret = TRSJNIV61.TRS_Admin_DeleteIndex(super.getHandle(), super
				.getName(), super.getOwner(), strColumns, iStartRecord);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	public int deleteRecords(String strWhere, boolean bFastEnable)
			throws TRSException {
		return super.getConnection().executeDelete(super.getName(), super
				.getOwner(), strWhere, bFastEnable);
	}

	public boolean expandView(String BaseName, String BaseOwner)
			throws TRSException {
		int _ret = TRSJNIV61.TRS_Admin_ExpandView(super.getHandle(), super
				.getName(), super.getOwner(), BaseName, BaseOwner, 0);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	public boolean extendAttribute(int iAddOpt, int iDelOpt)
			throws TRSException {
		int _ret = TRSJNIV61.TRS_Admin_ExtendAttribute(super.getHandle(),
				super.getName(), super.getOwner(), iAddOpt, iDelOpt);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	public TRSViewColumn[] getColumns() throws TRSException {
		return getColumns("*");
	}

	/**
	 * "*" requests every column. A null result signals failure; an empty array means no match.
	 */
	public TRSViewColumn[] getColumns(String strColNames) throws TRSException {
		// The full name tells the server which view's columns to list.
		String _strViewName = super.getFullName();
		String[] _saColProperties = TRSJNIV61.TRS_GetObjectList(super.getHandle(),
				TRSConstant.TCE_VIEWCOL, 0, _strViewName, strColNames, 0);
		if (_saColProperties == null)
			throw super.newTRSException();

		int _iColCount = _saColProperties.length;
		TRSViewColumn[] _oaViewColumns = new TRSViewColumn[_iColCount];
		for (int i = 0; i < _iColCount; i++) {
			// Each returned string is one column's property list, which the protected constructor
			// parses into a column that has no connection.
			TRSViewColumn _oColumn = new TRSViewColumn(_saColProperties[i]);
			_oaViewColumns[i] = _oColumn;
		}
		return _oaViewColumns;
	}

	public String getDatabases() throws TRSException {
		return super.getProperty("DATABASES");
	}

	public int getUserRightInfo(String strUserName) throws TRSException {
		// A non-negative return is passed back as the rights value. Null goes in the column
		// position, unlike the overload below that names a column.
		int _ret = TRSJNIV61.TRS_Admin_GetRightInfo(super.getHandle(),
				strUserName, super.getName(), super.getOwner(), null);
		if (_ret < 0)
			throw super.newTRSException();
		return _ret;
	}

	public int getUserRightInfo(String strUserName, String strColumn)
			throws TRSException {
		int _ret = TRSJNIV61.TRS_Admin_GetRightInfo(super.getHandle(),
				strUserName, super.getName(), super.getOwner(), strColumn);
		if (_ret < 0)
			throw super.newTRSException();
		return _ret;
	}

	public void grantUserRight(String strUserNames, int iRightMask)
			throws TRSException {
		// Null in the column position grants on the view itself; the overload below passes
		// strColumns there.
		int _ret = TRSJNIV61.TRS_Admin_GrantRight(super.getHandle(), iRightMask,
				strUserNames, super.getName(), super.getOwner(), null);
		if (_ret < 0)
			throw super.newTRSException();
	}

	public void grantUserRight(String strUserNames, String strColumns,
			int iRightMask) throws TRSException {
		int _ret = TRSJNIV61.TRS_Admin_GrantRight(super.getHandle(), iRightMask,
				strUserNames, super.getName(), super.getOwner(), strColumns);
		if (_ret < 0)
			throw super.newTRSException();
	}

	public int insertRecord(String strRecordValues) throws TRSException {
		return super.getConnection().executeInsert(super.getName(), super
				.getOwner(), strRecordValues);
	}

	public RecordReport loadRecords(String strSrcFileName,
			String strCtrlFileName, boolean bBatchMode) throws TRSException {
		return super.getConnection().loadRecords(super.getName(), super
				.getOwner(), strSrcFileName, strCtrlFileName, bBatchMode);
	}

	public boolean optimize(String strColumns, String strDevice)
			throws TRSException {
		int _ret = TRSJNIV61.TRS_Admin_OptimizeDatabase(super.getHandle(), super
				.getName(), super.getOwner(), strColumns, strDevice);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	/**
	 * Uses the view column type, so the old and new names refer to columns of this view.
	 */
	public boolean renameColumn(String strOldName, String strNewName)
			throws TRSException {
		int _ret = TRSJNIV61.TRS_Admin_RenameObject(super.getHandle(),
				TRSConstant.TCE_VIEWCOL, super.getName(), super.getOwner(),
				strOldName, strNewName);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}

	public void revokeUserRight(String strUserNames, int iRightMask)
			throws TRSException {
		// Mirrors grantUserRight: null in the column position here, and strColumns in the overload
		// below.
		int _ret = TRSJNIV61.TRS_Admin_RevokeRight(super.getHandle(), iRightMask,
				strUserNames, super.getName(), super.getOwner(), null);
		if (_ret < 0)
			throw super.newTRSException();
	}

	public void revokeUserRight(String strUserNames, String strColumns,
			int iRightMask) throws TRSException {
		int _ret = TRSJNIV61.TRS_Admin_RevokeRight(super.getHandle(), iRightMask,
				strUserNames, super.getName(), super.getOwner(), strColumns);
		if (_ret < 0)
			throw super.newTRSException();
	}

	public boolean updateAlter() throws TRSException {
		String[] _saAddColumns = null;
		String[] _saAlterColumns = null;
		String _strViewProperties = super.getUpdateProperties();
		// Each queue becomes an array of update-property strings only when it is non-empty;
		// otherwise null is passed for it.
		if (m_vAddColumns.size() != 0) {
			_saAddColumns = new String[m_vAddColumns.size()];
			for (int i = 0; i < m_vAddColumns.size(); i++)
				_saAddColumns[i] = ((TRSObject) m_vAddColumns.elementAt(i))
						.getUpdateProperties();
		}
		if (m_vModColumns.size() != 0) {
			_saAlterColumns = new String[m_vModColumns.size()];
			for (int i = 0; i < m_vModColumns.size(); i++)
				_saAlterColumns[i] = ((TRSObject) m_vModColumns.elementAt(i))
						.getUpdateProperties();
		}
		// One native call carries the view properties, additions, alterations and deletions
		// together. A failure throws before updateProperties, so the queues stay intact for
		// another attempt or for cancelAlter.
		int _ret = TRSJNIV61.TRS_Admin_AlterView(super.getHandle(),
				_strViewProperties, _saAddColumns, _saAlterColumns,
				m_sDelColumns);
		if (_ret < 0)
			throw super.newTRSException();
		super.updateProperties();
		return true;
	}

	public int updateRecords(String strRecordValues, String strWhere)
			throws TRSException {
		return super.getConnection().executeUpdate(super.getName(), super
				.getOwner(), strRecordValues, strWhere);
	}

	public boolean validateIndex(String strColumns) throws TRSException {
		// Like the other admin calls, a negative return throws, so true is the only value this
		// method returns.
		int _ret = TRSJNIV61.TRS_Admin_ValidateIndex(super.getHandle(), super
				.getName(), super.getOwner(), strColumns);
		if (_ret < 0)
			throw super.newTRSException();
		return true;
	}
}
