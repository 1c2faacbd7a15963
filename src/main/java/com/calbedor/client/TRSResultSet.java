/*
 * Wraps a native search-result handle obtained through TRSJNIV61 as a cursor over matched records,
 * or over index words in word-select mode. Each execute method first closes any open handle, then
 * opens a new one from the connection handle, stores the effective where expression, registers
 * itself with the connection and sizes a per-section column cache. Cursor moves only change the
 * current record number and mark record info stale. The methods that read the current record call
 * updateRecordInfo, which fetches record or index-word info on demand and, when the section
 * changes, loads that section's column names into the cache. Name-based accessors resolve through
 * findColumn, and setString stages "name=value" pieces that update and insert join and send
 * through the connection.
 */
package com.calbedor.client;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Vector;

public final class TRSResultSet {
	/**
	 * Filled in place by TRS_Result_GetSectionInfo; strColumns holds entries separated by ';', and
	 * each entry may carry aliases after its first comma, which updateSectionInfo splits off.
	 */
	public static class ResultSectionInfo {
		public String strName = null; // 对象名
		public String strOwner = null; // 对象所有者
		public String strColumns = null; // 字段名，使用;分隔
		public int iColumnNum = 0; // 字段个数
		public int iObjectType = 0; // 对象类型
		public long lRecordNum = 0; // 总记录数
		public long lHitPointNum = 0; // 总命中点数

		protected ResultSectionInfo() {
			reset();
		}

		/**
		 * Clears only the numeric counters; the string fields keep whatever the last native fill
		 * left in them.
		 */
		protected void reset() {
			iColumnNum = 0;
			iObjectType = 0;
			lRecordNum = 0;
			lHitPointNum = 0;
		}
	}

	/**
	 * One instance per column of a section, created by updateSectionInfo and kept in
	 * m_vCachedColumnInfo; getColumnType later stores the fetched type here so it is read once per
	 * section.
	 */
	public static class ResultSectionColumnInfo {
		public String strName = null; // 字段名
		public String strAlias = null; // 字段别名
		public int iColumnType = 0; // 字段类型, 0表示需要额外获取, 其它参照字段类型定义

		protected ResultSectionColumnInfo() {
			reset();
		}

		protected void reset() {
			iColumnType = 0;
		}
	}

	/**
	 * A single instance, m_oCurRecordInfo, is reused for every record; iSectionNo doubles as input
	 * to TRS_Result_GetRecordInfo and as the value compared to detect a section change.
	 */
	public static class ResultRecordInfo {
		public String strName = null; // 记录所属的库名
		public String strOwner = null; // 记录所属的库的拥有者
		public int iSectionNo = -1; // 所属段号
		public int iColumnNum = 0; // 字段个数
		public long lRecordID = 0; // 物理记录ID
		public double lfRelevance = 0.; // 相关度
		public boolean bIsDeleted = false; // 记录是否被删除
		public boolean bIsCrypted = false; // 被检索到的记录是否需要加密

		protected ResultRecordInfo() {
			reset();
		}

		/**
		 * Setting iSectionNo back to -1 makes the next updateRecordInfo see a section change, so
		 * the column metadata is reloaded after a new select.
		 */
		protected void reset() {
			iSectionNo = -1;
			iColumnNum = 0;
			lRecordID = 0;
		}
	}

	/**
	 * Filled by TRS_Result_GetIndexWordInfo when the result comes from executeSelectWord; the
	 * getIndexWord* methods read it.
	 */
	public static class ResultIndexWordInfo {
		public String strWord = null;
		public long lHitNum = 0;
		public long lFrequence = 0;
		public long lIndentNum = 0; // 确切数

		protected ResultIndexWordInfo() {
			reset();
		}

		protected void reset() {
			lHitNum = 0;
			lFrequence = 0;
			lIndentNum = 0;
		}
	}

	private TRSConnection m_conn = null; // 所属连接对象
	/**
	 * Zero means no open result; close_internal, the execute methods and the guards in most
	 * operations all test this value.
	 */
	private volatile long m_hSelect = 0; // 结果集句柄
	private boolean m_bWordSelect = false; // 指示结果集应该使用SelectWord的语义
	private int m_iResultID = 0;
	private int m_iTotalSteps = 0; // 每步耗时(0等待,1准备,2搜索,3拷贝,4完成,5提升, 6过滤H, 7过滤A, 8过滤R)
	private int m_iSectionNum = 0; // 总段数
	private int m_iStatisticNum = 0; // 统计项个数
	private int m_iClassNum = 0; // 分类项个数
	private long m_lRecordNum = 0; // 总记录数
	private long m_lValidNum = 0; // 命中记录数
	private long m_lHitPointsNum = 0; // 总命中点数
	/**
	 * Page size for getPage, getPageCount and setPage; setPageSize and setBufferSize accept only
	 * positive values, so division by it never sees zero.
	 */
	private int m_iReadSize = 16; // 每页读取记录数
	private String m_sCurWhereExpr = null; // 当前检索表达式
	private String m_sLastWhereExpr = null; // 最后一次检索表达式，用于连续查询

	private boolean m_bInvalidColumnIgnore = false; // 指示使用列号作参数调用其相关方法出现不合法值时，是否处理成忽略方法执行，如果设为默认或为false，不忽略调用返回异常
	private String m_sInvalidColumnValue = ""; // 在上项为true生效，相关方法一般返回该值

	// CORE 包相关
	private boolean m_bRecordInfoReady = false;
	/**
	 * Section number whose column array is in m_aCurColumnInfo; set by updateSectionInfo on both
	 * cache hits and first loads.
	 */
	private int m_iCurSectionNo = -1;
	private long m_lCurRecordNo = -1; // 当前移动到的指定页的记录号
	private ResultSectionColumnInfo[] m_aCurColumnInfo = null; // 对应当前记录段的字段信息

	/**
	 * Indexed by column number; each slot is null or a staged "NAME=value" string from setString,
	 * joined by getRecordValues.
	 */
	private Vector m_vCurRecordValues = new Vector(); // 记录解析信息:[每次moveTo后重置!]
	/**
	 * Indexed by section number; a slot stays null until updateSectionInfo first loads that
	 * section's columns.
	 */
	private Vector m_vCachedColumnInfo = new Vector(); // 缓存所有段字段信息
	/**
	 * Also sized by setString and update so its slot count matches iColumnNum.
	 */
	private ResultRecordInfo m_oCurRecordInfo = new ResultRecordInfo(); // 当前记录信息
	private ResultIndexWordInfo m_oCurIndexWordInfo = new ResultIndexWordInfo(); // 当前返回的索引词

	// ---------------------------------------------------------------------
	// 私有辅助函数: 当前设置的记录值解码
	private String getRecordValues() throws TRSException {
		// Joins the non-null staged slots with the connection's divider in column order, e.g.
		// slots [null, "TITLE=a", null, "BODY=b"] give "TITLE=a" + divider + "BODY=b"; if no slot
		// is set it throws, so update and insert never send an empty value list.
		String _strRecordValues = null;
		String _strColumnValue = null;
		for (int i = 0; i < m_vCurRecordValues.size(); i++) {
			_strColumnValue = (String) m_vCurRecordValues.elementAt(i);
			if (_strColumnValue != null) {
				if (_strRecordValues == null)
					_strRecordValues = _strColumnValue;
				else
					_strRecordValues = _strRecordValues + m_conn.m_cDivider + _strColumnValue;
			}
		}

		if (_strRecordValues == null) {
			throw new TRSException("未设定更新的记录值!");
		}
		return _strRecordValues;
	}

	// 更新当前指定段的字段信息
	private void updateSectionInfo(int iSectionNo) throws TRSException {
		// The current section is recorded before the cache lookup so a cache hit also switches
		// m_aCurColumnInfo.
		m_iCurSectionNo = iSectionNo;
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for a section number at or beyond
		// the size set by the execute methods from m_iSectionNum.
		m_aCurColumnInfo = (ResultSectionColumnInfo[]) m_vCachedColumnInfo.elementAt(iSectionNo);
		if (m_aCurColumnInfo != null) {
			return;
		}

		// 提取记录所属段的信息，如果已经获取过，属快速返回
		ResultSectionInfo _oSectInfo = new ResultSectionInfo();
		// Only reached on the first visit to this section after a select; later visits return from
		// the cache above.
		TRSJNIV61.TRS_Result_GetSectionInfo(m_hSelect, iSectionNo, _oSectInfo);
		if (_oSectInfo.iColumnNum == 0 || _oSectInfo.strColumns == null || _oSectInfo.strColumns.length() == 0) {
			throw new TRSException("对象的字段列表为空!");
		}

		// The array is put into the cache before it is filled, so findColumn skips any slot left
		// null and does not assume every entry is populated.
		m_aCurColumnInfo = new ResultSectionColumnInfo[_oSectInfo.iColumnNum];
		m_vCachedColumnInfo.setElementAt(m_aCurColumnInfo, iSectionNo);

		// The split count must equal iColumnNum, e.g. "TITLE;BODY;DATE" with iColumnNum 3 passes,
		// while a count of 4 throws.
		String[] _saColumnNameSplits = TRSUtils.split(_oSectInfo.strColumns, ";");
		if (_saColumnNameSplits == null || (_saColumnNameSplits.length != _oSectInfo.iColumnNum)) {
			throw new TRSException("字段名列表和字段个数不一致!");
		}

		// 添充 m_aCurColumnInfo
		for (int i = 0, _iPos; i < _oSectInfo.iColumnNum; i++) {
			m_aCurColumnInfo[i] = new ResultSectionColumnInfo();

			m_aCurColumnInfo[i].strName = _saColumnNameSplits[i];
			// An entry like "TITLE,HEADLINE,HL" becomes name "TITLE" and alias "HEADLINE,HL";
			// findColumn splits the alias further.
			if ((_iPos = m_aCurColumnInfo[i].strName.indexOf(',')) != -1) {
				m_aCurColumnInfo[i].strAlias = m_aCurColumnInfo[i].strName.substring(_iPos + 1);
				m_aCurColumnInfo[i].strName = m_aCurColumnInfo[i].strName.substring(0, _iPos);
			}
		}
	}

	// 更新当前记录信息
	private void updateRecordInfo() throws TRSException {
		// Handle and position are checked before the ready flag, so a closed result or an
		// unpositioned cursor always throws even if info was cached earlier.
		if (m_hSelect == 0) {
			throw new TRSException("尚未进行检索!");
		}
		if (m_lCurRecordNo == -1) {
			throw new TRSException("当前记录位置无效(-1)!");
		}
		if (m_bRecordInfoReady) {
			return;
		}

		// The section number from before the fetch is kept to decide below whether column metadata
		// must be reloaded.
		int _iResult = 0, _iOldSection = m_oCurRecordInfo.iSectionNo;
		if (m_bWordSelect) {
			_iResult = TRSJNIV61.TRS_Result_GetIndexWordInfo(m_hSelect, m_lCurRecordNo, m_oCurIndexWordInfo);
		} else {
			_iResult = TRSJNIV61.TRS_Result_GetRecordInfo(m_hSelect, m_lCurRecordNo, m_oCurRecordInfo.iSectionNo,
					m_oCurRecordInfo);
			// Vector.setSize pads with nulls or truncates, so the staging vector has exactly one
			// slot per column of the new record.
			m_vCurRecordValues.setSize(m_oCurRecordInfo.iColumnNum); // 直接设置指定大小，加速元素添加
		}
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
		// Only a change of section reloads columns; since reset sets iSectionNo to -1, the first
		// record read after a select always triggers updateSectionInfo.
		if (_iOldSection != m_oCurRecordInfo.iSectionNo) {
			updateSectionInfo(m_oCurRecordInfo.iSectionNo);
		}

		// Set only after every step succeeded, so a thrown exception leaves the next call to retry
		// the fetch.
		m_bRecordInfoReady = true;
	}

	// 合法列号判断, 不合法时处理
	private boolean isValidColumnNo(int iColNo) throws TRSException {
		// Valid columns run from 0 to iColumnNum - 1 of the current record, e.g. with 5 columns
		// index 5 is rejected; in ignore mode the caller gets false and returns its own fallback
		// instead of an exception.
		if (iColNo < 0 || iColNo >= m_oCurRecordInfo.iColumnNum) {
			if (!m_bInvalidColumnIgnore) {
				throw new TRSException("列号超出范围");
			}
			return false;
		}
		return true;
	}

	// ---------------------------------------------------------------------
	// 保护函数
	protected long getHandle() {
		return m_hSelect;
	}

	/**
	 * Returns early when nothing is open, so m_sLastWhereExpr moves forward only when a result was
	 * actually closed.
	 */
	protected void close_internal() {
		if (m_hSelect == 0) {
			return;
		}
		TRSJNIV61.TRS_Result_Close(m_hSelect);
		m_hSelect = 0;

		// 结果信息
		m_bWordSelect = false;
		m_lRecordNum = 0;
		m_lValidNum = 0;
		m_lHitPointsNum = 0;
		m_iClassNum = 0;
		m_iSectionNum = 0;

		// 记录计算信息
		m_iStatisticNum = 0;
		m_lCurRecordNo = -1;
		m_iCurSectionNo = -1;
		m_aCurColumnInfo = null;
		m_bRecordInfoReady = false;

		// 缓存的变量
		m_vCachedColumnInfo.clear();
		m_vCurRecordValues.clear();
		m_oCurIndexWordInfo.reset();
		m_oCurRecordInfo.reset();

		// executeSelect reads this after its own close() call, which is what lets a continued
		// search chain onto the expression of the result just closed.
		m_sLastWhereExpr = m_sCurWhereExpr; // 保留供连续检索使用
		m_sCurWhereExpr = null;
	}

	// 默认构造函数
	public TRSResultSet() {
	}

	// 构造函数
	public TRSResultSet(TRSConnection conn) throws TRSException {
		// The connection supplies the native handle, the divider and error objects, so a null
		// connection is rejected at once.
		if (conn == null) {
			throw new TRSException("连接对象无效!");
		}
		m_conn = conn;
	}

	// 析构函数
	protected void finalize() throws Throwable {
		// Calls close rather than close_internal so the connection also drops its reference to
		// this result set.
		close();
	}

	/*------------------------------------------------------------------------------------
	// 检索函数
	------------------------------------------------------------------------------------*/
	/*
	 * 1、 方法功能：该语句根据指定的对象SOURCES和检索表达式，将所有检索到的 结果保存到记录集对象中
	 * 2、 参数：SOURCES：需要检索的对象而WHERE_EXPR 则是布尔检索表达式
	 */
	public void executeSelect(String strSources, String strWhere, boolean bContinue) throws TRSException {
		// Sorts by "RELEVANCE" with no statistics, no default columns, option 0 and hit-point type
		// 115.
		this.executeSelect(strSources, strWhere, "RELEVANCE", "", null, 0, 115, bContinue);
	}

	public void executeSelect(String strSources, String strWhere, String strSortMethod, String strStat,
			String strDefautCols, int iOption, int iHitPointType, boolean bContinue) throws TRSException {
		// A null source list is sent to the native call as an empty string.
		strSources = (strSources != null ? strSources.trim() : "");
		if (m_conn == null) {
			throw new TRSException("连接对象为空!");
		}
		// Closing first releases the old handle and copies its where expression into
		// m_sLastWhereExpr, which the continuation step below uses.
		close(); // 关闭当前结果集的检索

		// 连续导航处理
		String _strCurWhere = strWhere != null ? strWhere.trim() : "";
		String _strLastWhere = m_sLastWhereExpr != null ? m_sLastWhereExpr.trim() : "";
		// Continuation applies only when a previous expression exists: last "A" with empty current
		// gives "A", last "A" with current "B" gives "(A) and (B)".
		if (bContinue && (_strLastWhere.length() != 0)) {
			if (_strCurWhere.length() == 0) { // Continue方式, 但本次检索式为空
				_strCurWhere = _strLastWhere;
			} else { // Continue方式, 和上次连接
				_strLastWhere = "(" + _strLastWhere + ")";
				_strCurWhere = "(" + _strCurWhere + ")";
				_strCurWhere = _strLastWhere + " and " + _strCurWhere;
			}
		}

		// This object is passed to the native call along with the connection handle.
		m_hSelect = TRSJNIV61.TRS_ExecuteSelectRecord(m_conn.getHandle(), strSources, _strCurWhere, strSortMethod,
				strStat, strDefautCols, iOption, iHitPointType, this);
		if (m_hSelect == 0) {
			throw m_conn.newTRSException();
		}
		// The combined expression is stored, so a further continued search chains onto the whole
		// chain, e.g. "((A) and (B)) and (C)".
		m_sCurWhereExpr = _strCurWhere;

		m_conn.addOpenedResultSet(this); // 增加当前打开的结果集

		// setSize pads the cache with nulls, one slot per section, so updateSectionInfo can
		// address slots by section number.
		m_vCachedColumnInfo.setSize(m_iSectionNum); // 设置预分配空间
	}

	/**
	 * Uses an empty sort method and prune limit 0; the expression is stored as given, with no
	 * trimming or continuation.
	 */
	public void executeSelectWord(String strName, String strOwner, String strExpr) throws TRSException {
		close(); // 关闭当前结果集的检索
		m_hSelect = TRSJNIV61.TRS_ExecuteSelectWordEx(m_conn.getHandle(), strName, strOwner, strExpr, "", 0, this);
		if (m_hSelect == 0) {
			throw m_conn.newTRSException();
		}
		m_bWordSelect = true;
		m_iSectionNum = 1;
		m_sCurWhereExpr = strExpr;

		m_conn.addOpenedResultSet(this); // 增加当前打开的结果集

		m_vCachedColumnInfo.setSize(m_iSectionNum); // 设置预分配空间
	}

	/**
	 * As the other word select, but with caller-supplied sort method and prune limit; the result
	 * is treated as a single section.
	 */
	public void executeSelectWord(String strName, String strOwner, String strExpr, String strSortMethod, int iPruneLimit)
			throws TRSException {
		close(); // 关闭当前结果集的检索
		m_hSelect = TRSJNIV61.TRS_ExecuteSelectWordEx(m_conn.getHandle(), strName, strOwner, strExpr, strSortMethod,
				iPruneLimit, this);
		if (m_hSelect == 0) {
			throw m_conn.newTRSException();
		}
		m_bWordSelect = true;
		m_iSectionNum = 1;
		m_sCurWhereExpr = strExpr;

		m_conn.addOpenedResultSet(this); // 增加当前打开的结果集

		m_vCachedColumnInfo.setSize(m_iSectionNum); // 设置预分配空间
	}

	// 清除缓存
	public void clearBuffer(int[] iRecords) throws TRSException {
		// A no-op when closed; ints are widened to longs, and a null or empty array is sent as
		// null.
		if (m_hSelect == 0) {
			return; // 如果尚未检索直接返回
		}
		long[] _laRecords = null;
		if (iRecords != null && iRecords.length != 0) {
			_laRecords = new long[iRecords.length];
			for (int i = 0; i < iRecords.length; i++) {
				_laRecords[i] = iRecords[i];
			}
		}
		int _iResult = TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect, _laRecords);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
	}

	// 关闭结果集
	public void close() {
		// Deregistration runs even when no handle was open, so calling close twice is harmless
		// here.
		close_internal();
		// 从连接中删除当前的结果集
		if (m_conn != null) {
			m_conn.removeOpenedResultSet(this);
		}
	}

	// 对结果集排序
	public int sortResult(String strSortMethod, boolean bMixEnable) throws TRSException {
		// Returns 0 when nothing is open; otherwise the non-negative native result is passed back.
		if (m_hSelect == 0) {
			return 0;
		}
		int _iResult = TRSJNIV61.TRS_Result_SortResult(m_hSelect, strSortMethod, bMixEnable, this);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
		// After a successful sort, getClassCount reports 0 until classResult runs again, and the
		// record at the current position is read anew.
		m_iClassNum = 0;
		m_bRecordInfoReady = false;
		return _iResult;
	}

	public int lockupResult(int[] iaRecords) throws TRSException {
		return 0;
	}

	// 设置读取选项
	public void setReadOptions(String strSummarySet, String strDetailSet, String strMultiSep, int iHitType,
			int iURLToFile) throws TRSException {
		// Silently does nothing when no result is open; a negative native result becomes the
		// connection's exception.
		if (m_hSelect == 0) {
			return;
		}
		int _iResult = TRSJNIV61.TRS_Result_SetReadOptions(m_hSelect, strSummarySet, strDetailSet, strMultiSep,
				iHitType, iURLToFile);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
	}

	// 设置错误模式
	public void setErrorMode(int iErrMode) throws TRSException {
		// Only mode 1 turns on ignore mode; the local flag is set before the native option call,
		// and the handle from getHandle is used as it stands.
		m_bInvalidColumnIgnore = (iErrMode == 1 ? true : false);
		int _ret = TRSJNIV61.TRS_SetResultOption(this.getHandle(), "IGNOREMISCOL",
				(m_bInvalidColumnIgnore ? "TRUE" : "FALSE"));
		if (_ret < 0) {
			throw m_conn.newTRSException();
		}
	}

	// 设置错误模式的第二个参数
	public void setErrorMode(int iErrMode, String sErrValue) throws TRSException {
		// The value given here is what the string getters return for an invalid column in ignore
		// mode.
		this.setErrorMode(iErrMode);
		m_sInvalidColumnValue = sErrValue;
	}

	// 只设置命中点格式、摘要列表和分隔符，其余选项使用默认值
	public void setReadOptions(int iHitType, String strSummarySet, String strMultiSep) throws TRSException {
		// Leaves the detail set null and passes -1 as the URL-to-file option.
		this.setReadOptions(strSummarySet, null, strMultiSep, iHitType, -1);
	}

	// 设置缓冲区大小和每页读取记录数
	public void setBufferSize(int iBufferSize, int iReadSize) throws TRSException {
		if (m_hSelect == 0) {
			return;
		}
		// Passes -1 for the cut size and true for the clear flag alongside the new sizes.
		int _iResult = TRSJNIV61.TRS_Result_SetBufferSize(m_hSelect, iBufferSize, iReadSize, -1, true);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
		// The local page size follows the buffer's read size only after a successful call and only
		// for positive values.
		if (iReadSize > 0) {
			m_iReadSize = iReadSize;
		}
	}

	// 设置连接对象
	public void setConnection(TRSConnection conn) throws NullPointerException {
		if (conn == null) {
			throw new NullPointerException();
		}
		m_conn = conn;
	}

	// 修改分割段的参数
	public void setCutSize(int iNewCutSize, boolean bClear) throws TRSException {
		if (m_hSelect == 0) {
			return;
		}
		// Passes -1 for buffer and read size so only the cut size and clear flag are given.
		int _iResult = TRSJNIV61.TRS_Result_SetBufferSize(m_hSelect, -1, -1, iNewCutSize, bClear);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
	}

	// 是否已经关闭
	public boolean isClosed() {
		if (m_hSelect == 0) {
			return true;
		}
		return false;
	}

	// 返回指定列是否为空值
	public boolean isNull(int iColNo) throws TRSException {
		// A multi-value count of 0 counts as null; in ignore mode an invalid column reports false.
		updateRecordInfo();
		if (!isValidColumnNo(iColNo)) {
			return false;
		}
		int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect, m_lCurRecordNo, iColNo);
		if (_iMultiCount == 0) {
			return true;
		}
		return false;
	}

	// 返回指定列名的字段是否为空值
	public boolean isNull(String strColName) throws TRSException {
		// In ignore mode findColumn returns -1024, which isValidColumnNo rejects, so an unknown
		// name yields false.
		return (isNull(findColumn(strColName)));
	}

	/*------------------------------------------------------------------------------------
	 分页操作功能
	------------------------------------------------------------------------------------*/
	public int getPage()// 取得当前控制的记录所在的页号
	{
		// Zero-based record number divided by page size plus one, e.g. record 20 with page size 16
		// gives 2.
		return ((int) m_lCurRecordNo / m_iReadSize + 1);
	}

	public int getPageCount()// 取得总页数
	{
		// Rounds up, e.g. 35 valid records with page size 16 give (35 + 15) / 16 = 3 pages; 0
		// records give 0.
		return (int) ((m_lValidNum + m_iReadSize - 1) / m_iReadSize);
	}

	public int getPageSize()// 取得每页记录数
	{
		return m_iReadSize;
	}

	public void setPageSize(int iPageSize)// 设置每页记录数
	{
		// Changes only the local page size and does not touch the native buffer, unlike
		// setBufferSize.
		if (iPageSize <= 0) {
			return;
		}
		m_iReadSize = iPageSize;
	}

	public void setPage(int iPage) throws TRSException// 设置当前页号
	{
		// Page 2 with page size 16 moves to record 16; an out-of-range page leaves the cursor
		// where it was because moveTo's false result is ignored.
		moveTo(0, (iPage - 1) * m_iReadSize);
	}

	// ---------------------------------------------------------------------
	// 结果集版本升级函数扩展
	public void delete() throws TRSException {
		// Needs a positioned cursor, since updateRecordInfo throws at position -1.
		updateRecordInfo();
		TRSRecord _oRecInfo = getRecord();
		String _strBaseName = _oRecInfo.strBaseName;
		String _strBaseOwner = _oRecInfo.strBaseOwner;
		// The record is addressed by its physical ID in the base table taken from getRecord.
		String _strRecordWhere = "DOCID=" + _oRecInfo.lRecordID;
		int _iResult = m_conn.executeDelete(_strBaseName, _strBaseOwner, _strRecordWhere, true);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
		// Clears the result buffer after a successful delete.
		TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect, null);
	}

	public int delete(String strWhere, boolean bFastEnable) throws TRSException {
		// Unlike delete(), a caller-supplied condition is required; the current record only
		// decides which base table it runs against.
		if (strWhere == null || strWhere.length() == 0) {
			throw new TRSException("无效的删除条件!");
		}

		updateRecordInfo();
		TRSRecord _oRecInfo = getRecord();
		String _strBaseName = _oRecInfo.strBaseName;
		String _strBaseOwner = _oRecInfo.strBaseOwner;

		// Returns the non-negative count from executeDelete to the caller.
		int _iResult = m_conn.executeDelete(_strBaseName, _strBaseOwner, strWhere, bFastEnable);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
		TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect, null);
		return _iResult;
	}

	public boolean update() throws TRSException {
		// True only when at least one record was updated by the DOCID default condition.
		if (update(null) > 0) {
			return true;
		}
		return false;
	}

	public int update(String strWhere) throws TRSException {
		// The current record provides the base table and, when no condition is given, the DOCID
		// used to target it.
		updateRecordInfo();
		TRSRecord _oRecInfo = getRecord();
		String _strBaseName = _oRecInfo.strBaseName;
		String _strBaseOwner = _oRecInfo.strBaseOwner;
		// Throws before anything is sent if no column was staged with setString.
		String _strRecordValues = getRecordValues();
		if (strWhere == null || strWhere.length() == 0) {
			strWhere = "DOCID=" + _oRecInfo.lRecordID;
		}

		int _iResult = m_conn.executeUpdate(_strBaseName, _strBaseOwner, _strRecordValues, strWhere);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
		// Staged values are dropped and the vector is padded back to one null per column so the
		// next edit starts empty.
		m_vCurRecordValues.clear();
		m_vCurRecordValues.setSize(m_oCurRecordInfo.iColumnNum);
		TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect, null);
		return _iResult;
	}

	public void setString(int iColumnNo, String strNewValue) throws TRSException {
		// Staging needs a current record to know the column count and name; an invalid column in
		// ignore mode stages nothing.
		updateRecordInfo();
		if (!isValidColumnNo(iColumnNo)) {
			return;
		}

		String _strColumName = this.getColumnName(iColumnNo);
		// Stored as name and value joined by '=', e.g. column "TITLE" with "New" stages
		// "TITLE=New".
		String _strRecordValues = _strColumName + "=" + strNewValue;
		// Resizing keeps earlier staged slots and makes sure iColumnNo fits before setElementAt.
		m_vCurRecordValues.setSize(m_oCurRecordInfo.iColumnNum);
		m_vCurRecordValues.setElementAt(_strRecordValues, iColumnNo);
	}

	public void setString(String strColumnName, String strNewValue) throws TRSException {
		this.setString(findColumn(strColumnName), strNewValue);
	}

	public int saveResult(String strFileName, String strColumns, String strRecords, int iFormat, int iSourceMode)
			throws TRSException {
		// Unlike the setters, this throws when no result is open instead of returning silently.
		if (m_hSelect == 0) {
			throw new TRSException("尚未进行检索!");
		}
		int _iResult = TRSJNIV61.TRS_Result_SaveResult(m_hSelect, strFileName, strColumns, strRecords, iFormat,
				iSourceMode);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
		return _iResult;
	}

	public int insert() throws TRSException {
		updateRecordInfo();

		// Inserts into the object named in the record info, not into the base table that getRecord
		// resolves.
		String _strBaseName = m_oCurRecordInfo.strName;
		String _strBaseOwner = m_oCurRecordInfo.strOwner;
		String _strRecordValues = getRecordValues();

		int _iResult = m_conn.executeInsert(_strBaseName, _strBaseOwner, _strRecordValues);
		// A zero count is treated as failure here as well, unlike update and delete which reject
		// only negative results.
		if (_iResult <= 0) {
			throw m_conn.newTRSException();
		}
		m_vCurRecordValues.clear();
		m_vCurRecordValues.setSize(m_oCurRecordInfo.iColumnNum);
		return _iResult;
	}

	/*------------------------------------------------------------------------------------
	// Cursor相关操作函数
	------------------------------------------------------------------------------------*/
	public boolean moveFirst() throws TRSException {
		// Returns false when the result has no valid records.
		return moveTo(0, 0);
	}

	public boolean moveLast() throws TRSException {
		// With 0 valid records this asks for -1, which moveTo rejects.
		return moveTo(0, m_lValidNum - 1);
	}

	public boolean moveNext() throws TRSException {
		// The cursor starts at -1, so the first moveNext after a select lands on record 0.
		return moveTo(0, m_lCurRecordNo + 1);
	}

	public boolean movePrevious() throws TRSException {
		return moveTo(0, m_lCurRecordNo - 1);
	}

	// iMoveFlag: 0 绝对位置, 1 相对当前位置
	public boolean moveTo(int iMoveFlag, long lNewNo) throws TRSException {
		// Flag 1 is relative, e.g. current 5 and lNewNo -2 gives 3; any flag other than 0 or 1
		// returns false without moving.
		switch (iMoveFlag) {
		case 0:
			break;
		case 1:
			lNewNo = m_lCurRecordNo + lNewNo;
			break;
		default:
			return false;
		}

		// Only positions 0 to m_lValidNum - 1 are accepted; a rejected move keeps the old position
		// and cached info.
		if (lNewNo < 0 || lNewNo >= m_lValidNum) {
			return false;
		}

		// Moving to the same record keeps staged values and cached record info.
		if (m_lCurRecordNo == lNewNo) {
			return true;
		}
		// Staged edits belong to the old record, so they are discarded before the position
		// changes.
		m_vCurRecordValues.clear(); // 在记录移动原有记录信息需清除
		m_lCurRecordNo = lNewNo;
		m_bRecordInfoReady = false;

		return true;
	}

	// 返回当前的位置
	public long getPosition() {
		// -1 until the first successful move after a select, and again after close.
		return m_lCurRecordNo;
	}

	/*------------------------------------------------------------------------------------
	 分类函数开始
	------------------------------------------------------------------------------------*/
	public int classResult(String strColumn, String strValues, int iPruneStore, String strSortMethod,
			boolean bMixEnable, boolean bAscentSort) throws TRSException {
		// Maps the ascending flag to option 1 and descending to 0.
		return classResult(strColumn, strValues, iPruneStore, strSortMethod, bMixEnable, (bAscentSort ? 1 : 0));
	}

	public int classResult(String strColumn, String strValues, int iPruneStore, String strSortMethod,
			boolean bMixEnable, int iOption) throws TRSException {
		if (m_hSelect == 0) {
			throw new TRSException("尚未进行检索");
		}
		// The count is kept so getClassCount can report it; sortResult later resets it to 0.
		m_iClassNum = TRSJNIV61.TRS_Result_ClassResult(m_hSelect, strColumn, strValues, iPruneStore, strSortMethod,
				bMixEnable, iOption, this);
		if (m_iClassNum < 0) {
			throw m_conn.newTRSException();
		}
		return m_iClassNum;
	}

	public int getClassCount() {
		return m_iClassNum;
	}

	/**
	 * Each call asks the handle afresh and returns a new ClassInfo; nothing is cached.
	 */
	public ClassInfo getClassInfo(int iClassNo) throws TRSException {
		if (m_hSelect == 0) {
			throw new TRSException("尚未进行检索");
		}
		ClassInfo _oClassInfo = new ClassInfo();
		int _iResult = TRSJNIV61.TRS_Result_GetClassInfo(m_hSelect, iClassNo, _oClassInfo);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
		return _oClassInfo;
	}

	/*------------------------------------------------------------------------------------
	 命中点操作扩展
	------------------------------------------------------------------------------------*/
	public TRSHitPoint[] getHitPoints(int iColNo) throws TRSException {
		// Returns null for an invalid column in ignore mode and for column types other than 0, 67
		// and 68.
		updateRecordInfo();

		if (!isValidColumnNo(iColNo)) {
			return null;
		}
		int _iColumnType = this.getColumnType(iColNo);
		if (_iColumnType != 0 && _iColumnType != 67 && _iColumnType != 68) {
			return null;
		}

		// A null array from the handle is treated as an error, while an empty array means no hit
		// points and yields null.
		String[] _strHitPointProperties = TRSJNIV61.TRS_Result_GetHitPoints(m_hSelect, m_lCurRecordNo, iColNo);
		if (_strHitPointProperties == null) {
			throw new TRSException();
		} else if (_strHitPointProperties.length <= 0) {
			return null;
		}

		int _iHitPointCount = _strHitPointProperties.length;
		TRSHitPoint[] _oaHitPoints = new TRSHitPoint[_iHitPointCount];
		for (int i = 0; i < _iHitPointCount; i++) {
			_oaHitPoints[i] = new TRSHitPoint();
			// Each entry is split on the \001 control character, and every field is looked up by
			// its key name through TRSUtils.getIntPropertValue.
			String[] _saPropertySplits = TRSUtils.split(_strHitPointProperties[i], "\001");
			_oaHitPoints[i].iSegment = TRSUtils.getIntPropertValue(_saPropertySplits, "SEGMENT");
			_oaHitPoints[i].iSentence = TRSUtils.getIntPropertValue(_saPropertySplits, "SENTENCE");
			_oaHitPoints[i].iPosition = TRSUtils.getIntPropertValue(_saPropertySplits, "POSITION");
			_oaHitPoints[i].iLength = TRSUtils.getIntPropertValue(_saPropertySplits, "LENGTH");

			_oaHitPoints[i].iBeginRow = TRSUtils.getIntPropertValue(_saPropertySplits, "BEGINROW");
			_oaHitPoints[i].iBeginCol = TRSUtils.getIntPropertValue(_saPropertySplits, "BEGINCOL");
			_oaHitPoints[i].iEndRow = TRSUtils.getIntPropertValue(_saPropertySplits, "ENDROW");
			_oaHitPoints[i].iEndCol = TRSUtils.getIntPropertValue(_saPropertySplits, "ENDCOL");
			_oaHitPoints[i].iStart = TRSUtils.getIntPropertValue(_saPropertySplits, "START");
			_oaHitPoints[i].iLength = TRSUtils.getIntPropertValue(_saPropertySplits, "LENGTH");
			_oaHitPoints[i].iCStart = TRSUtils.getIntPropertValue(_saPropertySplits, "CSTART");
			_oaHitPoints[i].iCLength = TRSUtils.getIntPropertValue(_saPropertySplits, "CLENGTH");
			_oaHitPoints[i].iBlank = TRSUtils.getIntPropertValue(_saPropertySplits, "BLANK");
		}
		return _oaHitPoints;
	}

	public TRSHitPoint[] getHitPoints(String strColumnName) throws TRSException {
		return getHitPoints(this.findColumn(strColumnName));
	}

	// 按截断长度取带命中色的摘要
	public String getSummaryStringWithCutsize(int iColNo, int iCutsize, String strHitColorValue) throws TRSException {
		// Same call as getStringWithCutsize with the given cut size and hit colour.
		return getStringWithCutsize(iColNo, iCutsize, strHitColorValue);
	}

	public String getSummaryStringWithCutsize(String strColumnName, int iCutsize, String strHitColorValue)
			throws TRSException {
		return getSummaryStringWithCutsize(this.findColumn(strColumnName), iCutsize, strHitColorValue);
	}

	// 追加命中色
	public String getString(int iColNo, String strHitColor) throws TRSException {
		updateRecordInfo();
		if (!isValidColumnNo(iColNo)) {
			return m_sInvalidColumnValue;
		}

		// Cut size 0 is passed, the same value getString uses.
		String _strValue = TRSJNIV61.TRS_Result_GetDetailWithHitPoints(m_hSelect, m_lCurRecordNo, iColNo, 0,
				strHitColor);
		if (_strValue == null) {
			throw m_conn.newTRSException();
		}
		return _strValue;
	}

	public String getString(String strColumnName, String strHitColor) throws TRSException {
		return this.getString(this.findColumn(strColumnName), strHitColor);
	}

	public String getString(String strSrcValue, int iColNo, String strHitColor) throws TRSException {
		// Returns null for an empty source text before the record is consulted, so this works even
		// with no current record.
		if (strSrcValue == null || strSrcValue.length() == 0) {
			return null;
		}
		updateRecordInfo();
		if (!isValidColumnNo(iColNo)) {
			return m_sInvalidColumnValue;
		}

		// Marks hit points in the caller's text rather than in the stored field value.
		String _strValue = TRSJNIV61.TRS_Result_AddHitPoints(m_hSelect, m_lCurRecordNo, iColNo, strSrcValue, strHitColor);
		if (_strValue == null) {
			throw m_conn.newTRSException();
		}
		return _strValue;
	}

	public String getString(String strSRC, String strColumnName, String strHitColor) throws TRSException {
		return this.getString(strSRC, this.findColumn(strColumnName), strHitColor);
	}

	public String getStringWithCutsize(int iColNo, int iCutsize, String strHitColor) throws TRSException {
		updateRecordInfo();
		if (!isValidColumnNo(iColNo)) {
			return m_sInvalidColumnValue;
		}

		// Same path as getString with hit colour, but with the caller's cut size in place of 0.
		String _strValue = TRSJNIV61.TRS_Result_GetDetailWithHitPoints(m_hSelect, m_lCurRecordNo, iColNo, iCutsize,
				strHitColor);
		if (_strValue == null) {
			throw m_conn.newTRSException();
		}
		return _strValue;
	}

	public String getStringWithCutsize(String strColumnName, int iCutsize, String strHitColor) throws TRSException {
		return getStringWithCutsize(this.findColumn(strColumnName), iCutsize, strHitColor);
	}

	// -------------------------------------------------
	// 统计操作
	public int getResultID() {
		return m_iResultID;
	}

	public long getTotalHitPoint() {
		return m_lHitPointsNum;
	}

	public int getTotalSteps() {
		return m_iTotalSteps;
	}

	/**
	 * Holds the combined expression after continuation, and null once the result is closed.
	 */
	public String getWhereExpression() {
		return m_sCurWhereExpr;
	}

	public int getSectionNum() {
		return m_iSectionNum;
	}

	public int getSectionCount() {
		return m_iSectionNum;
	}

	/**
	 * Throws when closed; any negative statistic value is treated as an error.
	 */
	public double getStatistic(int iSectionNo, int iStatisNo) throws TRSException {
		if (m_hSelect == 0) {
			throw new TRSException("尚未进行检索");
		}
		double _dResult = TRSJNIV61.TRS_Result_GetStatisticInfo(m_hSelect, iSectionNo, iStatisNo);
		// Since negative means failure, a statistic whose true value is negative cannot be
		// returned.
		if (_dResult < 0) {
			throw m_conn.newTRSException();
		}
		return _dResult;
	}

	public int getStatisticNum() {
		return m_iStatisticNum;
	}

	public int getStatisticCount() {
		return m_iStatisticNum;
	}

	// 得到数据库匹配数
	public long getRecordCount() {
		return m_lValidNum;
	}

	public long getRecordCount(int iOption) {
		// Option 0 gives the valid (matched) count; any other value gives the total record count.
		return (iOption == 0 ? m_lValidNum : m_lRecordNum);
	}

	// 得到数据库匹配数(已过滤无效记录)
	public long getValidCount() {
		return m_lValidNum;
	}

	// 得到字段在结果集中的ID号, 如果方法执行失败则抛出异常
	public int findColumn(String strColumnName) throws TRSException {
		// An empty or null name throws even in ignore mode, before the current record is
		// consulted.
		if (strColumnName == null || strColumnName.equals("")) {
			throw new TRSException("字段名称不合法");
		}

		// Loads the current record's section so m_aCurColumnInfo lists the columns this record
		// has.
		updateRecordInfo();

		// 支持别名,l_column_name,en_column_name
		String _sColumnName = null;
		String _sColumnAlias = null;
		String _sColumnTemp = null;
		// Each column's main name is tried first, then each of its aliases, all
		// case-insensitively.
		for (int i = 0, _iPos; i < m_aCurColumnInfo.length; i++) {
			if (m_aCurColumnInfo[i] == null) {
				continue;
			}

			_sColumnName = m_aCurColumnInfo[i].strName;
			// "title" matches a column named "TITLE".
			if (_sColumnName.equalsIgnoreCase(strColumnName)) { // exact match with en_column_name !
				return i;
			}

			_sColumnAlias = m_aCurColumnInfo[i].strAlias;
			if (_sColumnAlias == null) {
				continue;
			}

			// A trailing comma lets the loop below extract the last alias too, e.g. "HEADLINE,HL"
			// becomes "HEADLINE,HL," and yields "HEADLINE" then "HL".
			if (!_sColumnAlias.endsWith(",")) {
				_sColumnAlias += ",";
			}

			// Each pass peels off the text before the first comma and keeps the rest until no
			// comma remains.
			while (_sColumnAlias != null && (_iPos = _sColumnAlias.indexOf(',')) != -1) {
				_sColumnTemp = _sColumnAlias.substring(0, _iPos);
				_sColumnAlias = _sColumnAlias.substring(_iPos + 1);
				if (_sColumnTemp.equalsIgnoreCase(strColumnName)) {
					return i;
				}
			}
		}
		// In ignore mode -1024 is returned instead; isValidColumnNo rejects it as negative, so
		// name-based callers fall back to their ignore values.
		if (!m_bInvalidColumnIgnore) {
			throw new TRSException("Column '" + strColumnName + "' 没有找到");
		}
		return -1024;
	}

	// 返回字段数
	public int getColumnCount() throws TRSException {
		// Counts the columns of the current record's section as loaded by updateSectionInfo.
		updateRecordInfo();
		return m_aCurColumnInfo.length;
	}

	// 返回字段名
	public String getColumnName(int iColNo) throws TRSException {
		// An invalid column in ignore mode yields an empty name.
		updateRecordInfo();
		if (!isValidColumnNo(iColNo)) {
			return "";
		}
		return m_aCurColumnInfo[iColNo].strName;
	}

	// 获取指定列号处的记录字段的类型
	public int getColumnType(int iColNo) throws TRSException {
		updateRecordInfo();
		if (!isValidColumnNo(iColNo)) {
			return 0;
		}
		// A non-zero type was fetched earlier for this section and is reused.
		if (m_aCurColumnInfo[iColNo].iColumnType != 0) {
			return m_aCurColumnInfo[iColNo].iColumnType;
		}

		// Multi-value index -1 and a null field object ask only for the type, which comes back as
		// the return value.
		int _iResult = TRSJNIV61.TRS_Result_GetColumnInfo(m_hSelect, m_lCurRecordNo, iColNo, -1, null);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
		// Cached in the section's column entry, so it lasts across records of the same section
		// until close clears the cache.
		m_aCurColumnInfo[iColNo].iColumnType = _iResult; // 字段类型缓存
		return _iResult;
	}

	// 获取指定列名处的字段类型
	public int getColumnType(String strColName) throws TRSException {
		return getColumnType(findColumn(strColName));
	}

	public TRSRecord getRecord() throws TRSException {
		updateRecordInfo();
		// Copies the current record info into a new TRSRecord so callers never hold the reused
		// internal object.
		ResultRecordInfo _oRecInfo = m_oCurRecordInfo;
		TRSRecord _oRecord = new TRSRecord();
		_oRecord.lRecordID = _oRecInfo.lRecordID;
		_oRecord.iSection = _oRecInfo.iSectionNo;
		_oRecord.strName = _oRecInfo.strName;
		_oRecord.strOwner = _oRecInfo.strOwner;
		_oRecord.iColumnNum = _oRecInfo.iColumnNum;
		_oRecord.bCryptDenied = _oRecInfo.bIsCrypted;
		_oRecord.bDeleted = _oRecInfo.bIsDeleted;
		_oRecord.lfRelevance = _oRecInfo.lfRelevance;

		// 基表的所属库名和基表主名, 形如 owner.name
		String _strBaseName = TRSJNIV61.TRS_Result_GetRecordBase(m_hSelect, m_lCurRecordNo);
		if (_strBaseName != null) {
			_oRecord.strBaseName = _strBaseName;
			_oRecord.strBaseOwner = "";
			int _iPos = _strBaseName.indexOf('.');
			if (_iPos >= 0) {
				_oRecord.strBaseName = _strBaseName.substring(_iPos + 1);
				_oRecord.strBaseOwner = _strBaseName.substring(0, _iPos);
			}
		}

		return _oRecord;
	}

	public long getRecordID() throws TRSException {
		updateRecordInfo();
		return m_oCurRecordInfo.lRecordID;
	}

	public long getRecordSect() throws TRSException {
		updateRecordInfo();
		// Returns the section number recorded by updateSectionInfo, widened to long.
		return m_iCurSectionNo;
	}

	public double getRelevance() throws TRSException {
		updateRecordInfo();
		return m_oCurRecordInfo.lfRelevance;
	}

	// 返回当前记录多值统计值
	public int getBinaryObjectCount(int iColNo) throws TRSException {
		int _iRet = -1;
		updateRecordInfo();
		if (!isValidColumnNo(iColNo)) {
			return 0;
		}
		// Both the column type and the multi-value count decide the result below.
		int _iColumnType = getColumnType(iColNo);
		int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect, m_lCurRecordNo, iColNo);
		switch (_iColumnType) {
		case 68:
			// For type 68 a multi-value count of exactly 2 counts as one object; for 69 the count
			// itself is returned; any other type gives 0.
			_iRet = (_iMultiCount == 2) ? 1 : 0;
			break;
		case 69:
			_iRet = _iMultiCount;
			break;
		default:
			_iRet = 0;
		}
		return _iRet;
	}

	public int getBinaryObjectCount(String strColumnName) throws TRSException {
		return getBinaryObjectCount(this.findColumn(strColumnName));
	}

	// 返回当前记录二进制字段多值统计值
	public int getBinaryObjectRealCount(int iColNo) throws TRSException {
		String strMimeType;
		int _iRet = -1;
		updateRecordInfo();

		if (!isValidColumnNo(iColNo)) {
			return 0;
		}
		int _iColumnType = getColumnType(iColNo);
		int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect, m_lCurRecordNo, iColNo);
		switch (_iColumnType) {
		case 68:
			// For type 68 the content type of the last value is checked, e.g. a count of 2 reads
			// index 1; anything other than "text/plain" counts as one object.
			strMimeType = getContentType(iColNo, _iMultiCount - 1);
			_iRet = ((strMimeType != null) && !strMimeType.equals("text/plain")) ? 1 : 0;
			break;
		case 69:
			_iRet = _iMultiCount;
			break;
		default:
			_iRet = 0;
		}
		return _iRet;
	}

	public int getBinaryObjectRealCount(String strColumnName) throws TRSException {
		return getBinaryObjectRealCount(this.findColumn(strColumnName));
	}

	// 返回二进制字段对应的输入流
	public InputStream getBinaryStream(int iColNo, int iMultiIndex) throws TRSException {
		updateRecordInfo();

		if (!isValidColumnNo(iColNo)) {
			return null;
		}
		// Type 0 yields null; types 68 and 69 may be backed by a file name, any other type is read
		// as bytes.
		int _iColType = getColumnType(iColNo);
		if (_iColType == 0) {
			return null;
		}
		if ((_iColType == 68) || (_iColType == 69)) {
			String _strFileName = getFile(iColNo, iMultiIndex);
			// An empty or null file name means the content is read as bytes through getBytes.
			if ((_strFileName == null) || _strFileName.equals("")) // 视为内部
			{
				byte[] _baResult = getBytes(iColNo, iMultiIndex);
				if (_baResult != null) {
					return new ByteArrayInputStream(_baResult);
				}
			} else {
				File file = new File(_strFileName);
				// If the named file exists locally it is streamed from disk; otherwise the bytes
				// are fetched instead.
				if (file.exists()) // 视为文件流
				{
					try {
						// The stream is opened here and returned open; closing it is the caller's
						// job.
						return new FileInputStream(_strFileName);
					} catch (FileNotFoundException e) {
						throw new TRSException(0, e.getMessage());
					}
				} else {
					byte[] _baResult = getBytes(iColNo, iMultiIndex);
					if (_baResult != null) {
						return new ByteArrayInputStream(_baResult);
					}
				}

			}
		} else {
			// Non-binary types are still returned as a stream over their bytes.
			byte[] _baResult = getBytes(iColNo, iMultiIndex);
			if (_baResult != null) {
				return new ByteArrayInputStream(_baResult);
			}
		}
		return null;
	}

	public InputStream getBinaryStream(String strColumnName, int iMultiIndex) throws TRSException {
		return getBinaryStream(this.findColumn(strColumnName), iMultiIndex);
	}

	// 返回二进制字段对应的字节数组
	public byte[] getBytes(int iColNo, int iMutiIndex) throws TRSException {
		updateRecordInfo(); // 需要更新记录信息
		if (!isValidColumnNo(iColNo)) {
			return null; // 返回空代替抛出异常
		}

		// A null array from the handle is an error; only an invalid column in ignore mode yields
		// null.
		byte[] _baResult = TRSJNIV61.TRS_Result_GetBytes(m_hSelect, m_lCurRecordNo, iColNo, iMutiIndex);
		if (_baResult == null) {
			throw m_conn.newTRSException();
		}
		return _baResult;
	}

	public byte[] getBytes(String strColumnName, int iMutiIndex) throws TRSException {
		return getBytes(this.findColumn(strColumnName), iMutiIndex);
	}

	// 返回指定列号处的字段包含的多值数
	public int getColumnMultiValue(int iColNo) throws TRSException {
		updateRecordInfo();
		if (!isValidColumnNo(iColNo)) {
			return 0;
		}

		// A negative count is an error; 0 is what isNull reports as null.
		int _iResult = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect, m_lCurRecordNo, iColNo);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}
		return _iResult;
	}

	public int getColumnMultiValue(String strColumnName) throws TRSException {
		return getColumnMultiValue(this.findColumn(strColumnName));
	}

	// 返回指定列号处内容的格式
	public String getContentFormat(int iColNo, int iMultiIndex) throws TRSException {
		updateRecordInfo(); // 需要更新记录信息
		if (!isValidColumnNo(iColNo)) {
			return "";
		}

		int _iColType = getColumnType(iColNo);
		// Type 0 returns a fixed generic format without calling the handle; types other than 68
		// and 69 throw.
		if (_iColType == 0) {
			return "application/octet_stream";
		}
		if (_iColType != 68 && _iColType != 69) {
			throw new TRSException("字段类型不匹配");
		}

		String _strValue = TRSJNIV61.TRS_Result_GetContentFormat(m_hSelect, m_lCurRecordNo, iColNo, iMultiIndex);
		if (_strValue == null) {
			throw m_conn.newTRSException();
		}
		return _strValue;
	}

	public String getContentFormat(String strColumnName, int iMultiIndex) throws TRSException {
		return getContentFormat(findColumn(strColumnName), iMultiIndex);
	}

	// 返回指定列号处内容的MIME格式
	public String getContentType(int iColNo, int iMultiIndex) throws TRSException {
		updateRecordInfo(); // 需要更新记录信息
		if (!isValidColumnNo(iColNo)) {
			return "";
		}

		int _iColType = getColumnType(iColNo);
		if (_iColType == 0) {
			// Same type rules as getContentFormat, but the handle is asked for a MIME type.
			return "application/octet_stream";
		}
		if (_iColType != 68 && _iColType != 69) {
			throw new TRSException("字段类型不匹配");
		}

		String _strValue = TRSJNIV61.TRS_Result_GetContentType(m_hSelect, m_lCurRecordNo, iColNo, iMultiIndex);
		if (_strValue == null) {
			throw m_conn.newTRSException();
		}
		return _strValue;
	}

	public String getContentType(String strColumnName, int iMultiIndex) throws TRSException {
		return getContentType(findColumn(strColumnName), iMultiIndex);
	}

	// 提取字段名等信息
	public TRSField getField(int iColNo, int iMultiIndex) throws TRSException {
		updateRecordInfo();

		if (!isValidColumnNo(iColNo)) {
			return null;
		}
		TRSField _oField = new TRSField();

		// The handle fills the new TRSField for the given column and multi-value index.
		int _iResult = TRSJNIV61.TRS_Result_GetColumnInfo(m_hSelect, m_lCurRecordNo, iColNo, iMultiIndex, _oField);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}

		return _oField;
	}

	public TRSField getField(String strColumnName, int iMultiIndex) throws TRSException {
		return getField(this.findColumn(strColumnName), iMultiIndex);
	}

	// 提取记录索引词的字段
	public String getIndexWord() throws TRSException {
		updateRecordInfo();
		return m_oCurIndexWordInfo.strWord;
	}

	// 取得代表当前项索引词的词频
	public int getIndexWordFrequence() throws TRSException {
		updateRecordInfo();
		// The index-word counters are held as long and truncated to int by these getters.
		return (int) m_oCurIndexWordInfo.lFrequence;
	}

	// 取得代表当前项索引词在库中的命中记录数
	public int getIndexWordHitNum() throws TRSException {
		updateRecordInfo();
		return (int) m_oCurIndexWordInfo.lHitNum;
	}

	// 取得代表当前项索引词在库中的准确命中记录数
	public int getIndexWordIndentNum() throws TRSException {
		updateRecordInfo();
		return (int) m_oCurIndexWordInfo.lIndentNum;
	}

	// 取得指定字段的日期值
	public Date getDate(int iColNo) throws TRSException {
		// getColumnType runs updateRecordInfo first, so this also fails when no record is current.
		int _iColType = getColumnType(iColNo);
		if (_iColType == 0) {
			return null;
		}
		// Only type 64 is read as a date; type 0 gives null and any other type throws.
		if (_iColType != 64) {
			throw new TRSException("字段类型不匹配");
		}
		String _strValue = this.getString(iColNo);
		if (_strValue == null || _strValue.length() == 0) {
			return null;
		}
		// Empty text gives null; otherwise the Date is constructed from the field's text.
		return new Date(_strValue);
	}

	public Date getDate(String strColumnName) throws TRSException {
		return getDate(this.findColumn(strColumnName));
	}

	// 取得指定字段的图像和附件文件
	public String getFile(int iColNo, int iMultiValue) throws TRSException {
		updateRecordInfo(); // 需要更新记录信息

		if (!isValidColumnNo(iColNo)) {
			return "";
		}
		int _iColType = getColumnType(iColNo);

		// Type 0 yields null while an invalid column in ignore mode yields "", and getBinaryStream
		// treats both as having no file name.
		if (_iColType == 0) {
			return null;
		}
		if ((_iColType != 68) && (_iColType != 69)) {
			throw new TRSException("非法字段类型");
		}

		// A null name from the handle is an error; the returned string may be empty.
		String _strValue = TRSJNIV61.TRS_Result_GetFileName(m_hSelect, m_lCurRecordNo, iColNo, iMultiValue);
		if (_strValue == null) {
			throw m_conn.newTRSException();
		}
		return _strValue;
	}

	public String getFile(String strColumnName, int iMultiValue) throws TRSException {
		return getFile(this.findColumn(strColumnName), iMultiValue);
	}

	// 取得指定字段的浮点值
	public float getFloat(int iColNo) throws TRSException {
		float _fValue;

		try {
			String _strValue = getString(iColNo);
			// In ignore mode an empty or null value reads as 0 instead of failing to parse.
			if (m_bInvalidColumnIgnore && (_strValue == null || _strValue.length() == 0)) {
				return 0;
			}
			// Parse failures are rewrapped as TRSException with the parser's message.
			_fValue = Float.parseFloat(_strValue);
		} catch (NumberFormatException e) {
			throw new TRSException(e.getMessage());
		}
		return _fValue;
	}

	public float getFloat(String strColumnName) throws TRSException {
		return getFloat(this.findColumn(strColumnName));
	}

	// 取得指定字段的整型值
	public int getInt(int iColNo) throws TRSException {
		int _iValue;

		try {
			String _strValue = getString(iColNo);
			// In ignore mode an empty or null value reads as 0.
			if (m_bInvalidColumnIgnore && (_strValue == null || _strValue.length() == 0)) {
				return 0;
			}
			// Outside ignore mode an empty value throws rather than parsing.
			if (_strValue.length() == 0) {
				throw new TRSException("字段值为空");
			}
			_iValue = Integer.parseInt(_strValue);
		} catch (NumberFormatException e) {
			try {
				// Text that is not an integer is retried as a float and truncated, e.g. "3.7"
				// gives 3.
				_iValue = (int) getFloat(iColNo);
			} catch (NumberFormatException e2) {
				throw new TRSException(e2.toString());
			}
		}
		return _iValue;
	}

	public int getInt(String strColumnName) throws TRSException {
		return getInt(this.findColumn(strColumnName));
	}

	// 得到结果集段信息
	public SectionInfo getSectionInfo(int iSectionNo) throws TRSException {
		if (m_hSelect == 0) {
			throw new TRSException("尚未进行检索!");
		}

		ResultSectionInfo _oSection = new ResultSectionInfo();
		// Queries the handle on each call instead of reading m_vCachedColumnInfo.
		int _iResult = TRSJNIV61.TRS_Result_GetSectionInfo(m_hSelect, iSectionNo, _oSection);
		if (_iResult < 0) {
			throw m_conn.newTRSException();
		}

		SectionInfo _oRetSection = new SectionInfo();
		_oRetSection.strName = _oSection.strName;
		_oRetSection.strOwner = _oSection.strOwner;
		_oRetSection.iType = _oSection.iObjectType;
		_oRetSection.iColumnNum = _oSection.iColumnNum;
		_oRetSection.strColumns = _oSection.strColumns;
		// Record and hit-point totals are truncated from long to int for SectionInfo.
		_oRetSection.iRecordNum = (int) _oSection.lRecordNum;
		_oRetSection.iHitPointNum = (int) _oSection.lHitPointNum;
		return _oRetSection;
	}

	public String getString(int iColNo) throws TRSException {
		updateRecordInfo();
		if (!isValidColumnNo(iColNo)) {
			return m_sInvalidColumnValue;
		}

		// Cut size 0 and no hit colour; a null from the handle is turned into the connection's
		// exception.
		String _strValue = TRSJNIV61.TRS_Result_GetDetail(m_hSelect, m_lCurRecordNo, iColNo, 0);
		if (_strValue == null) {
			throw m_conn.newTRSException();
		}
		return _strValue;
	}

	public String getString(String strColumnName) throws TRSException {
		return this.getString(this.findColumn(strColumnName));
	}

	// 返回指定列号的字段为日期的概要值
	public Date getSummaryDate(int iColNo) throws TRSException {
		int _iColType = getColumnType(iColNo);
		if (_iColType == 0) {
			return null;
		}
		if (_iColType != 64) {
			throw new TRSException("字段类型不匹配");
		}

		// Reads the value through getSummaryString, which is getString, so summary and plain
		// values come from the same call.
		String _strValue = getSummaryString(iColNo);

		if (_strValue == null || _strValue.length() == 0) {
			return null;
		}
		return new Date(_strValue);
	}

	public Date getSummaryDate(String strColumnName) throws TRSException {
		return getSummaryDate(this.findColumn(strColumnName));
	}

	// 返回指定列号的字段为浮点型的概要值
	public float getSummaryFloat(int iColNo) throws TRSException {
		float _fValue;

		try {
			String _strValue = getSummaryString(iColNo);
			// Parse failures become TRSException; there is no ignore-mode shortcut here.
			_fValue = Float.parseFloat(_strValue);
		} catch (NumberFormatException e) {
			throw new TRSException(e.getMessage());
		}
		return _fValue;
	}

	public float getSummaryFloat(String strColumnName) throws TRSException {
		return getSummaryFloat(this.findColumn(strColumnName));
	}

	// 返回指定列号的字段为整型的概要值
	public int getSummaryInt(int iColNo) throws TRSException {
		int _iValue;

		try {
			String _strValue = getSummaryString(iColNo);
			// Empty text throws; non-integer text is retried through getSummaryFloat and
			// truncated, e.g. "2.9" gives 2.
			if (_strValue.length() == 0) {
				throw new TRSException("字段值为空");
			}
			_iValue = Integer.parseInt(_strValue);
		} catch (NumberFormatException e) {
			try {
				_iValue = (int) getSummaryFloat(iColNo);
			} catch (NumberFormatException e2) {
				throw new TRSException(e2.toString());
			}
		}
		return _iValue;
	}

	public int getSummaryInt(String strColumnName) throws TRSException {
		return getSummaryInt(this.findColumn(strColumnName));
	}

	// 返回指定列号的字段为概要值
	public String getSummaryString(int iColNo) throws TRSException {
		// Delegates straight to getString, with the same invalid-column and error handling.
		return getString(iColNo);
	}

	// 返回指定列号的字段为概要值
	public String getSummaryString(String strColumnName) throws TRSException {
		return getSummaryString(this.findColumn(strColumnName));
	}

	public long GetPhysicsID(long RecordNo) throws TRSException {
		// Moves the cursor to RecordNo as a side effect; an out-of-range number returns -1 and
		// leaves the position as it was.
		if (moveTo(0, RecordNo)) {
			return getRecordID();
		} else {
			return -1;
		}
	}

	public String GetBaseOwner() throws TRSException {
		// Owner part of the record's base table as split by getRecord.
		TRSRecord _rec = this.getRecord();
		if (_rec != null) {
			return _rec.strBaseOwner;
		}
		return "";
	}

	public String GetRecOwner() throws TRSException {
		// Same value as GetBaseOwner.
		return GetBaseOwner();
	}

	public String GetBaseName() throws TRSException {
		TRSRecord _rec = this.getRecord();
		if (_rec != null) {
			return _rec.strBaseName;
		}
		return "";
	}

	public String GetRecName() throws TRSException {
		return GetBaseName();
	}
	
	
	// 抽样检索
	/*
		strName:传入的数据库名
		strOwner:传入的数据库的拥有者
		strWhereExpr:传入的检索条件
		strSortMethod:传入的排序条件
		StartRank: 起始编号
		LimitNum:抽样数据条数
		*/
		public void executePick(String strName, String strOwner, String strWhereExpr, String strSortMethod, int StartRank, int LimitNum) throws TRSException
		{
			// A null expression is sent as an empty string; unlike executeSelect there is no
			// continuation with the last expression.
			if(strWhereExpr != null) 
				strWhereExpr = strWhereExpr.trim();
			else 
				strWhereExpr = "";
			
			close(); // 关闭当前结果集的检索
			// Picks LimitNum records starting at StartRank from the named object; a 0 handle means
			// failure.
			m_hSelect = TRSJNIV61.TRS_ExecutePickRecord(m_conn.getHandle(), strName, strOwner, strWhereExpr, strSortMethod, StartRank, LimitNum, this);
			if (m_hSelect == 0)
				throw m_conn.newTRSException();
			m_sCurWhereExpr = strWhereExpr;

			m_conn.addOpenedResultSet(this);	// 增加当前打开的结果集

			// As in executeSelect, the column cache is padded to one null slot per section.
			m_vCachedColumnInfo.setSize(m_iSectionNum);  // 设置预分配空间
		}
}
