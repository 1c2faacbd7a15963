package com.brarolin.trs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Vector;
import com.calbedor.client.TRSException;
import com.calbedor.client.TRSField;
import com.calbedor.client.TRSHitPoint;
import com.calbedor.client.TRSJNIV61;

public final class TRSResultSet {
    private TRSConnection m_conn = null; // 对应的连接对象

    private volatile long m_hSelect = 0; // 结果集句柄
    private boolean m_bWordSelect = false; // 索引词检索

    private int m_iResultID = 0; // 结果集唯一ID
    private int m_iTotalSteps = 0; // 总步数
    private int m_iSectionNum = 0; // 结果集中对象种类的数目
    private int m_iStatisticNum = 0; // 统计的数目
    private int m_iClassNum = 0; // 分类的数目
    private long m_lRecordNum = 0; // 结果集中记录个数
    private long m_lValidNum = 0; // 有效记录的个数
    private long m_lHitPointsNum = 0; // 命中点位置的数量:
    private int m_iReadSize = 16; // 一次读取映象（记录）的大小:
    private String m_sCurWhereExpr = null;
    private String m_sLastWhereExpr = null;
    private boolean m_bInvalidColumnIgnore = false;
    private String m_sInvalidColumnValue = "";

    private boolean m_bRecordInfoReady = false; // 指示映象记录等信息是否已准备好
    private int m_iCurSectionNo = -1; // 当前映象对象号
    private long m_lCurRecordNo = -1; // 当前映象记录号
    private ResultSectionColumnInfo[] m_aCurColumnInfo = null; // 对象字段列表
    private Vector m_vCurRecordValues = new Vector(); // 记录修改映象所需的列值
    private Vector m_vCachedColumnInfo = new Vector(); // 缓存已读取的对象字段列表
    private ResultRecordInfo m_oCurRecordInfo = new ResultRecordInfo(); // 当前记录信息
    private ResultIndexWordInfo m_oCurIndexWordInfo = new ResultIndexWordInfo(); // 当前索引词信息

    public static class ResultSectionInfo { // 结果集对象信息
	public String strName = null; // 对象名称
	public String strOwner = null; // 对象所有者
	public String strColumns = null; // 字段列表
	public int iColumnNum = 0; // 字段数目
	public int iObjectType = 0; // 对象类型
	public long lRecordNum = 0; // 记录个数
	public long lHitPointNum = 0; // 命中点个数

	protected ResultSectionInfo() {
	    reset();
	}

	protected void reset() {
	    iColumnNum = 0;
	    iObjectType = 0;
	    lRecordNum = 0;
	    lHitPointNum = 0;
	}
    }

    public static class ResultSectionColumnInfo { // 结果集对象字段信息
	public String strName = null; // 字段名称
	public String strAlias = null; // 别名列表
	public int iColumnType = 0; // 字段类型

	protected ResultSectionColumnInfo() {
	    reset();
	}

	protected void reset() {
	    iColumnType = 0;
	}
    }

    public static class ResultRecordInfo { // 当前记录信息（未完全）
	public String strName = null; // 所属对象名
	public String strOwner = null;
	public int iSectionNo = -1;
	public int iColumnNum = 0;
	public long lRecordID = 0; // 记录PHYID
	public double lfRelevance = 0;
	public boolean bIsDeleted = false;
	public boolean bIsCrypted = false;

	protected ResultRecordInfo() {
	    reset();
	}

	protected void reset() {
	    iSectionNo = -1;
	    iColumnNum = 0;
	    lRecordID = 0;
	}
    }

    public static class ResultIndexWordInfo {
	public String strWord = null; // 索引词
	public long lHitNum = 0; // 命中记录的个数
	public long lFrequence = 0; // 索引词频率
	public long lIndentNum = 0; // 同形词的个数

	protected ResultIndexWordInfo() {
	    reset();
	}

	protected void reset() {
	    lHitNum = 0;
	    lFrequence = 0;
	    lIndentNum = 0;
	}
    }

    // 生成记录值串
    private String getRecordValues() throws TRSException {
	String _strRecordValues = null;
	String _strColumnValue = null;
	for (int i = 0; i < m_vCurRecordValues.size(); i++) {
	    _strColumnValue = (String) m_vCurRecordValues.elementAt(i);
	    if (_strColumnValue == null)
		continue;
	    if (_strRecordValues == null)
		_strRecordValues = _strColumnValue;
	    else
		_strRecordValues = _strRecordValues + m_conn.m_cDivider
			+ _strColumnValue;
	}
	if (_strRecordValues == null)
	    throw new TRSException("未设定更新的记录值!");
	return _strRecordValues;
    }

    // 更新结果集对象信息
    private void updateSectionInfo(int iSectionNo) throws TRSException {
	m_iCurSectionNo = iSectionNo;
	m_aCurColumnInfo = (ResultSectionColumnInfo[]) m_vCachedColumnInfo
		.elementAt(iSectionNo);
	if (m_aCurColumnInfo != null) // 该映象对象信息被缓存过了
	    return;

	ResultSectionInfo _oSectInfo = new ResultSectionInfo();
	TRSJNIV61.TRS_Result_GetSectionInfo(m_hSelect, iSectionNo, _oSectInfo);
	if (_oSectInfo.iColumnNum == 0 || _oSectInfo.strColumns == null
		|| _oSectInfo.strColumns.length() == 0)
	    throw new TRSException("对象的字段列表为空!");
	m_aCurColumnInfo = new ResultSectionColumnInfo[_oSectInfo.iColumnNum];
	m_vCachedColumnInfo.setElementAt(m_aCurColumnInfo, iSectionNo);
	String[] _saColumnNameSplits = TRSUtils.split(_oSectInfo.strColumns,
		";");
	if (_saColumnNameSplits == null
		|| _saColumnNameSplits.length != _oSectInfo.iColumnNum)
	    throw new TRSException("字段名列表和字段个数不一致!");
	for (int i = 0; i < _oSectInfo.iColumnNum; i++) {
	    m_aCurColumnInfo[i] = new ResultSectionColumnInfo();
	    m_aCurColumnInfo[i].strName = _saColumnNameSplits[i];
	    int _iPos = m_aCurColumnInfo[i].strName.indexOf(',');
	    if (_iPos != -1) {
		m_aCurColumnInfo[i].strAlias = m_aCurColumnInfo[i].strName
			.substring(_iPos + 1);
		m_aCurColumnInfo[i].strName = m_aCurColumnInfo[i].strName
			.substring(0, _iPos);
	    }
	}
    }

    // 更新记录信息
    private void updateRecordInfo() throws TRSException {
	if (m_hSelect == 0)
	    throw new TRSException("尚未进行检索!");
	if (m_lCurRecordNo == -1)
	    throw new TRSException("当前记录位置无效(-1)!");
	if (m_bRecordInfoReady)
	    return;

	int _iResult = 0;
	int _iOldSection = m_oCurRecordInfo.iSectionNo;
	if (m_bWordSelect)
	    _iResult = TRSJNIV61.TRS_Result_GetIndexWordInfo(m_hSelect,
		    m_lCurRecordNo, m_oCurIndexWordInfo);
	else {
	    _iResult = TRSJNIV61.TRS_Result_GetRecordInfo(m_hSelect,
		    m_lCurRecordNo, m_oCurRecordInfo.iSectionNo,
		    m_oCurRecordInfo);
	    m_vCurRecordValues.setSize(m_oCurRecordInfo.iColumnNum);
	}
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	if (_iOldSection != m_oCurRecordInfo.iSectionNo)
	    updateSectionInfo(m_oCurRecordInfo.iSectionNo); // 更新映象对象信息
	m_bRecordInfoReady = true;
    }

    // 判断列序号是否合法
    private boolean isValidColumnNo(int iColNo) throws TRSException {
	if (iColNo >= 0 && iColNo < m_oCurRecordInfo.iColumnNum)
	    return true;
	if (m_bInvalidColumnIgnore == false)
	    throw new TRSException("列号超出范围");
	return false;
    }

    protected long getHandle() {
	return m_hSelect;
    }

    // 释放结果集
    protected void close_internal() {
	if (m_hSelect == 0)
	    return;
	TRSJNIV61.TRS_Result_Close(m_hSelect);
	m_hSelect = 0;
	m_bWordSelect = false;
	m_lRecordNum = 0;
	m_lValidNum = 0;
	m_lHitPointsNum = 0;
	m_iClassNum = 0;
	m_iSectionNum = 0;
	m_iStatisticNum = 0;
	m_lCurRecordNo = -1;
	m_iCurSectionNo = -1;
	m_aCurColumnInfo = null;
	m_bRecordInfoReady = false;
	m_vCachedColumnInfo.clear();
	m_vCurRecordValues.clear();
	m_oCurIndexWordInfo.reset();
	m_oCurRecordInfo.reset();
	m_sLastWhereExpr = m_sCurWhereExpr;
	m_sCurWhereExpr = null;
    }

    // Constructor
    public TRSResultSet() {

    }

    public TRSResultSet(TRSConnection conn) throws TRSException {
	if (conn == null)
	    throw new TRSException("连接对象无效!");
	m_conn = conn;
    }

    protected void finalize() throws java.lang.Throwable {
	close();
    }

    // 执行SELECT
    public void executeSelect(String strSources, String strWhere,
	    boolean bContinue) throws TRSException {
	executeSelect(strSources, strWhere, "RELEVANCE", "", null, 0,
		TRSConstant.TCE_OFFSET, bContinue);
    }

    // 执行SELECT
    public void executeSelect(String strSources, String strWhere,
	    String strSortMethod, String strStat, String strDefautCols,
	    int iOption, int iHitPointType, boolean bContinue)
	    throws TRSException {
	strSources = strSources != null ? strSources.trim() : "";
	if (m_conn == null)
	    throw new TRSException("连接对象为空!");
	close();

	String _strCurWhere = strWhere != null ? strWhere.trim() : "";
	String _strLastWhere = m_sLastWhereExpr != null ? m_sLastWhereExpr
		.trim() : "";
	if (bContinue && _strLastWhere.length() != 0) {
	    if (_strCurWhere.length() == 0)
		_strCurWhere = _strLastWhere;
	    else {
		_strLastWhere = "(" + _strLastWhere + ")";
		_strCurWhere = "(" + _strCurWhere + ")";
		_strCurWhere = _strLastWhere + " and " + _strCurWhere;
	    }
	}

	m_hSelect = TRSJNIV61.TRS_ExecuteSelectRecord(m_conn.getHandle(),
		strSources, _strCurWhere, strSortMethod, strStat,
		strDefautCols, iOption, iHitPointType, this);
	if (m_hSelect == 0)
	    throw m_conn.newTRSException();
	m_sCurWhereExpr = _strCurWhere;
	m_conn.addOpenedResultSet(this);
	m_vCachedColumnInfo.setSize(m_iSectionNum);
    }

    // 索引词检索
    public void executeSelectWord(String strName, String strOwner,
	    String strExpr) throws TRSException {
	close();
	m_hSelect = TRSJNIV61.TRS_ExecuteSelectWordEx(m_conn.getHandle(),
		strName, strOwner, strExpr, "", 0, this);
	if (m_hSelect == 0)
	    throw m_conn.newTRSException();
	m_bWordSelect = true;
	m_iSectionNum = 1;
	m_sCurWhereExpr = strExpr;
	m_conn.addOpenedResultSet(this);
	m_vCachedColumnInfo.setSize(m_iSectionNum);
    }

    public void executeSelectWord(String strName, String strOwner,
	    String strExpr, String strSortMethod, int iPruneLimit)
	    throws TRSException {
	close();
	m_hSelect = TRSJNIV61.TRS_ExecuteSelectWordEx(m_conn.getHandle(),
		strName, strOwner, strExpr, strSortMethod, iPruneLimit, this);
	if (m_hSelect == 0)
	    throw m_conn.newTRSException();
	m_bWordSelect = true;
	m_iSectionNum = 1;
	m_sCurWhereExpr = strExpr;
	m_conn.addOpenedResultSet(this);
	m_vCachedColumnInfo.setSize(m_iSectionNum);
    }

    // 从内存中清除记录
    public void clearBuffer(int[] iRecords) throws TRSException {
	if (m_hSelect == 0)
	    return;
	long[] _laRecords = null;
	if (iRecords != null && iRecords.length != 0) {
	    _laRecords = new long[iRecords.length];
	    for (int i = 0; i < iRecords.length; i++)
		_laRecords[i] = iRecords[i];
	}
	int _iResult = TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect, _laRecords);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
    }

    public void close() {
	close_internal();
	if (m_conn != null)
	    m_conn.removeOpenedResultSet(this);
    }

    // 对现有结果集进行排序
    public int sortResult(String strSortMethod, boolean bMixEnable)
	    throws TRSException {
	if (m_hSelect == 0)
	    return 0;
	int _iResult = TRSJNIV61.TRS_Result_SortResult(m_hSelect,
		strSortMethod, bMixEnable, this);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	m_iClassNum = 0;
	m_bRecordInfoReady = false; // 排序后当前位置的记录需重新读取
	return _iResult;
    }

    public int lockupResult(int[] iaRecords) throws TRSException {
	return 0;
    }

    // 设置命中以及对象信息选项
    public void setReadOptions(String strSummarySet, String strDetailSet,
	    String strMultiSep, int iHitType, int iURLToFile)
	    throws TRSException {
	if (m_hSelect == 0)
	    return;
	int _iResult = TRSJNIV61.TRS_Result_SetReadOptions(m_hSelect,
		strSummarySet, strDetailSet, strMultiSep, iHitType, iURLToFile);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
    }

    public void setErrorMode(int iErrMode) throws TRSException {
	m_bInvalidColumnIgnore = iErrMode == 1;
	int _ret = TRSJNIV61.TRS_SetResultOption(getHandle(), "IGNOREMISCOL",
		m_bInvalidColumnIgnore ? "TRUE" : "FALSE");
	if (_ret < 0)
	    throw m_conn.newTRSException();
    }

    public void setErrorMode(int iErrMode, String sErrValue)
	    throws TRSException {
	setErrorMode(iErrMode);
	m_sInvalidColumnValue = sErrValue;
    }

    // 设置命中以及对象信息选项
    public void setReadOptions(int iHitType, String strSummarySet,
	    String strMultiSep) throws TRSException {
	setReadOptions(strSummarySet, null, strMultiSep, iHitType, -1);
    }

    // 设置缺省缓冲区大小
    public void setBufferSize(int iBufferSize, int iReadSize)
	    throws TRSException {
	if (m_hSelect == 0)
	    return;
	int _iResult = TRSJNIV61.TRS_Result_SetBufferSize(m_hSelect,
		iBufferSize, iReadSize, -1, true);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	if (iReadSize > 0)
	    m_iReadSize = iReadSize;
    }

    // 设置新的连接对象
    public void setConnection(TRSConnection conn) throws NullPointerException {
	if (conn == null)
	    throw new NullPointerException();
	m_conn = conn;
    }

    // 设置当前会话结果集的裁剪尺寸
    public void setCutSize(int iNewCutSize, boolean bClear) throws TRSException {
	if (m_hSelect == 0)
	    return;
	int _iResult = TRSJNIV61.TRS_Result_SetBufferSize(m_hSelect, -1, -1,
		iNewCutSize, bClear);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
    }

    // 当前结果集是否已关闭
    public boolean isClosed() {
	if (m_hSelect == 0)
	    return true;
	return false;
    }

    // 检测指定字段是否为NULL值
    public boolean isNull(int iColNo) throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return false;
	int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect,
		m_lCurRecordNo, iColNo);
	if (_iMultiCount == 0)
	    return true;
	return false;
    }

    public boolean isNull(String strColName) throws TRSException {
	return isNull(findColumn(strColName));
    }

    // 获得当前页号
    public int getPage() {
	return (int) m_lCurRecordNo / m_iReadSize + 1;
    }

    // 获得总页数
    public int getPageCount() {
	return (int) ((m_lValidNum + m_iReadSize - 1) / m_iReadSize);
    }

    // 获得每页大小
    public int getPageSize() {
	return m_iReadSize;
    }

    public void setPageSize(int iPageSize) {
	if (iPageSize <= 0)
	    return;
	m_iReadSize = iPageSize;
    }

    // 分页地移动到某页上
    public void setPage(int iPage) throws TRSException {
	moveTo(0, (iPage - 1) * m_iReadSize);
    }

    //
    // 记录级操作方法
    //

    // 删除当前记录
    public void delete() throws TRSException {
	updateRecordInfo(); // 获取当前记录信息
	TRSRecord _oRecInfo = getRecord();
	String _strBaseName = _oRecInfo.strBaseName;
	String _strBaseOwner = _oRecInfo.strBaseOwner;
	String _strRecordWhere = "DOCID=" + _oRecInfo.lRecordID;
	int _iResult = m_conn.executeDelete(_strBaseName, _strBaseOwner,
		_strRecordWhere, true);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect, null); // 删除后需要清空临时缓存
    }

    // 记录集批量删除(危险,总是需要自己设置条件的)
    public int delete(String strWhere, boolean bFastEnable)
	    throws TRSException {
	if (strWhere == null || strWhere.length() == 0)
	    throw new TRSException("无效的删除条件!");
	updateRecordInfo(); // 获取当前记录信息
	TRSRecord _oRecInfo = getRecord();
	String _strBaseName = _oRecInfo.strBaseName;
	String _strBaseOwner = _oRecInfo.strBaseOwner;
	int _iResult = m_conn.executeDelete(_strBaseName, _strBaseOwner,
		strWhere, bFastEnable);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect, null); // 删除后需要清空临时缓存
	return _iResult;
    }

    public boolean update() throws TRSException {
	if (update(null) > 0)
	    return true;
	return false;
    }

    // 修改当前记录
    public int update(String strWhere) throws TRSException {
	updateRecordInfo();
	TRSRecord _oRecInfo = getRecord();
	String _strBaseName = _oRecInfo.strBaseName;
	String _strBaseOwner = _oRecInfo.strBaseOwner;
	String _strRecordValues = getRecordValues();
	if (strWhere == null || strWhere.length() == 0)
	    strWhere = "DOCID=" + _oRecInfo.lRecordID;
	int _iResult = m_conn.executeUpdate(_strBaseName, _strBaseOwner,
		_strRecordValues, strWhere);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	// 清空已修改的列值
	m_vCurRecordValues.clear();
	m_vCurRecordValues.setSize(m_oCurRecordInfo.iColumnNum);
	TRSJNIV61.TRS_Result_ClearBuffer(m_hSelect, null); // 修改后需要清空临时缓存
	return _iResult;
    }

    // 修改当前记录的某字段值
    public void setString(int iColumnNo, String strNewValue)
	    throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColumnNo))
	    return;
	String _strColumName = getColumnName(iColumnNo);
	String _strRecordValues = _strColumName + "=" + strNewValue;
	m_vCurRecordValues.setSize(m_oCurRecordInfo.iColumnNum);
	m_vCurRecordValues.setElementAt(_strRecordValues, iColumnNo);
    }

    // 修改当前记录的某字段值
    public void setString(String strColumnName, String strNewValue)
	    throws TRSException {
	setString(findColumn(strColumnName), strNewValue);
    }

    // 将结果集保存至文件
    public int saveResult(String strFileName, String strColumns,
	    String strRecords, int iFormat, int iSourceMode)
	    throws TRSException {
	if (m_hSelect == 0)
	    throw new TRSException("尚未进行检索!");
	int _iResult = TRSJNIV61.TRS_Result_SaveResult(m_hSelect, strFileName,
		strColumns, strRecords, iFormat, iSourceMode);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	return _iResult;
    }

    // 插入新记录
    public int insert() throws TRSException {
	updateRecordInfo();
	String _strBaseName = m_oCurRecordInfo.strName;
	String _strBaseOwner = m_oCurRecordInfo.strOwner;
	String _strRecordValues = getRecordValues();
	int _iResult = m_conn.executeInsert(_strBaseName, _strBaseOwner,
		_strRecordValues);
	if (_iResult <= 0)
	    throw m_conn.newTRSException();
	// 清空已修改的列值
	m_vCurRecordValues.clear();
	m_vCurRecordValues.setSize(m_oCurRecordInfo.iColumnNum);
	return _iResult;
    }

    //
    // 移动方法
    //

    // 移动到第一条记录
    public boolean moveFirst() throws TRSException {
	return moveTo(0, 0);
    }

    // 移动到最后一条记录
    public boolean moveLast() throws TRSException {
	return moveTo(0, m_lValidNum - 1);
    }

    // 移动到下一条记录
    public boolean moveNext() throws TRSException {
	return moveTo(0, m_lCurRecordNo + 1);
    }

    // 移动到前一条记录
    public boolean movePrevious() throws TRSException {
	return moveTo(0, m_lCurRecordNo - 1);
    }

    // 移动到指定位置,从0开始,0相对于开始，1相对于当前位置
    public boolean moveTo(int iMoveFlag, long lNewNo) throws TRSException {
	switch (iMoveFlag) {
	case 0:
	    break;
	case 1:
	    lNewNo = m_lCurRecordNo + lNewNo;
	    break;
	default:
	    return false;
	}
	if (lNewNo < 0 || lNewNo >= m_lValidNum)
	    return false;
	if (m_lCurRecordNo == lNewNo)
	    return true;
	m_vCurRecordValues.clear();
	m_lCurRecordNo = lNewNo;
	m_bRecordInfoReady = false;
	return true;
    }

    // 获取当前记录位置
    public long getPosition() {
	return m_lCurRecordNo;
    }

    //
    // 分类方法
    //

    // 对指定字段进行分类
    public int classResult(String strColumn, String strValues,
	    int iPruneStore, String strSortMethod, boolean bMixEnable,
	    boolean bAscentSort) throws TRSException {
	return classResult(strColumn, strValues, iPruneStore, strSortMethod,
		bMixEnable, bAscentSort ? 1 : 0);
    }

    // 对指定字段进行分类
    public int classResult(String strColumn, String strValues,
	    int iPruneStore, String strSortMethod, boolean bMixEnable,
	    int iOption) throws TRSException {
	if (m_hSelect == 0)
	    throw new TRSException("尚未进行检索");
	m_iClassNum = TRSJNIV61.TRS_Result_ClassResult(m_hSelect, strColumn,
		strValues, iPruneStore, strSortMethod, bMixEnable, iOption, this);
	if (m_iClassNum < 0)
	    throw m_conn.newTRSException();
	return m_iClassNum;
    }

    // 获取分类的数目
    public int getClassCount() {
	return m_iClassNum;
    }

    // 获取结果集对分类信息
    public ClassInfo getClassInfo(int iClassNo) throws TRSException {
	if (m_hSelect == 0)
	    throw new TRSException("尚未进行检索");
	ClassInfo _oClassInfo = new ClassInfo();
	int _iResult = TRSJNIV61.TRS_Result_GetClassInfo(m_hSelect, iClassNo,
		_oClassInfo);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	return _oClassInfo;
    }

    //
    // 命中点方法
    //

    // 获取命中点信息
    public TRSHitPoint[] getHitPoints(int iColNo) throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return null;
	int _iColumnType = getColumnType(iColNo);
	if (_iColumnType != 0 && _iColumnType != TRSConstant.TCE_PHRASE
		&& _iColumnType != TRSConstant.TCE_DOCUMENT)
	    return null;

	String[] _strHitPointProperties = TRSJNIV61.TRS_Result_GetHitPoints(
		m_hSelect, m_lCurRecordNo, iColNo);
	if (_strHitPointProperties == null)
	    throw new TRSException();
	if (_strHitPointProperties.length <= 0)
	    return null;

	int _iHitPointCount = _strHitPointProperties.length;
	TRSHitPoint[] _oaHitPoints = new TRSHitPoint[_iHitPointCount];
	for (int i = 0; i < _iHitPointCount; i++) {
	    _oaHitPoints[i] = new TRSHitPoint();

	    String[] _saPropertySplits = TRSUtils.split(
		    _strHitPointProperties[i], "\u0001");
	    _oaHitPoints[i].iSegment = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "SEGMENT");
	    _oaHitPoints[i].iSentence = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "SENTENCE");
	    _oaHitPoints[i].iPosition = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "POSITION");
	    _oaHitPoints[i].iLength = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "LENGTH");
	    _oaHitPoints[i].iBeginRow = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "BEGINROW");
	    _oaHitPoints[i].iBeginCol = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "BEGINCOL");
	    _oaHitPoints[i].iEndRow = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "ENDROW");
	    _oaHitPoints[i].iEndCol = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "ENDCOL");
	    _oaHitPoints[i].iStart = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "START");
	    _oaHitPoints[i].iLength = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "LENGTH");
	    _oaHitPoints[i].iCStart = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "CSTART");
	    _oaHitPoints[i].iCLength = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "CLENGTH");
	    _oaHitPoints[i].iBlank = TRSUtils.getIntPropertValue(
		    _saPropertySplits, "BLANK");
	}
	return _oaHitPoints;
    }

    // 获取命中点信息
    public TRSHitPoint[] getHitPoints(String strColumnName)
	    throws TRSException {
	return getHitPoints(findColumn(strColumnName));
    }

    public String getSummaryStringWithCutsize(int iColNo, int iCutsize,
	    String strHitColorValue) throws TRSException {
	return getStringWithCutsize(iColNo, iCutsize, strHitColorValue);
    }

    public String getSummaryStringWithCutsize(String strColumnName,
	    int iCutsize, String strHitColorValue) throws TRSException {
	return getSummaryStringWithCutsize(findColumn(strColumnName), iCutsize,
		strHitColorValue);
    }

    public String getString(int iColNo, String strHitColor)
	    throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return m_sInvalidColumnValue;
	String _strValue = TRSJNIV61.TRS_Result_GetDetailWithHitPoints(
		m_hSelect, m_lCurRecordNo, iColNo, 0, strHitColor);
	if (_strValue == null)
	    throw m_conn.newTRSException();
	return _strValue;
    }

    public String getString(String strColumnName, String strHitColor)
	    throws TRSException {
	return getString(findColumn(strColumnName), strHitColor);
    }

    public String getString(String strSrcValue, int iColNo, String strHitColor)
	    throws TRSException {
	if (strSrcValue == null || strSrcValue.length() == 0)
	    return null;
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return m_sInvalidColumnValue;
	String _strValue = TRSJNIV61.TRS_Result_AddHitPoints(m_hSelect,
		m_lCurRecordNo, iColNo, strSrcValue, strHitColor);
	if (_strValue == null)
	    throw m_conn.newTRSException();
	return _strValue;
    }

    public String getString(String strSRC, String strColumnName,
	    String strHitColor) throws TRSException {
	return getString(strSRC, findColumn(strColumnName), strHitColor);
    }

    //
    // 获取方法
    //
    public String getStringWithCutsize(int iColNo, int iCutsize,
	    String strHitColor) throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return m_sInvalidColumnValue;
	String _strValue = TRSJNIV61.TRS_Result_GetDetailWithHitPoints(
		m_hSelect, m_lCurRecordNo, iColNo, iCutsize, strHitColor);
	if (_strValue == null)
	    throw m_conn.newTRSException();
	return _strValue;
    }

    public String getStringWithCutsize(String strColumnName, int iCutsize,
	    String strHitColor) throws TRSException {
	return getStringWithCutsize(findColumn(strColumnName), iCutsize,
		strHitColor);
    }

    // 获取检索式ID
    public int getResultID() {
	return m_iResultID;
    }

    // 获取总命中点个数
    public long getTotalHitPoint() {
	return m_lHitPointsNum;
    }

    // 获取总步数
    public int getTotalSteps() {
	return m_iTotalSteps;
    }

    // 获取WHERE表达式
    public String getWhereExpression() {
	return m_sCurWhereExpr;
    }

    // 获取对象分段数
    public int getSectionNum() {
	return m_iSectionNum;
    }

    public int getSectionCount() {
	return m_iSectionNum;
    }

    //
    // 统计方法
    //

    // 获取统计值
    public double getStatistic(int iSectionNo, int iStatisNo)
	    throws TRSException {
	if (m_hSelect == 0)
	    throw new TRSException("尚未进行检索");
	double _dResult = TRSJNIV61.TRS_Result_GetStatisticInfo(m_hSelect,
		iSectionNo, iStatisNo);
	if (_dResult < 0)
	    throw m_conn.newTRSException();
	return _dResult;
    }

    // 获取统计的数目
    public int getStatisticNum() {
	return m_iStatisticNum;
    }

    public int getStatisticCount() {
	return m_iStatisticNum;
    }

    public long getRecordCount() {
	return m_lValidNum;
    }

    public long getRecordCount(int iOption) {
	return iOption != 0 ? m_lRecordNum : m_lValidNum;
    }

    // 获取结果集中有效记录的个数
    public long getValidCount() {
	return m_lValidNum;
    }

    // 获取指定字段的索引号
    public int findColumn(String strColumnName) throws TRSException {
	if (strColumnName == null || strColumnName.equals(""))
	    throw new TRSException("字段名称不合法");
	updateRecordInfo();
	for (int i = 0; i < m_aCurColumnInfo.length; i++) { // 逐个比较,不区分大小写
	    if (m_aCurColumnInfo[i] == null)
		continue;
	    String _sColumnName = m_aCurColumnInfo[i].strName;
	    if (_sColumnName.equalsIgnoreCase(strColumnName))
		return i;
	    String _sColumnAlias = m_aCurColumnInfo[i].strAlias;
	    if (_sColumnAlias == null)
		continue;
	    if (!_sColumnAlias.endsWith(","))
		_sColumnAlias = _sColumnAlias + ",";
	    // 逐个比较以逗号分隔的别名
	    while (_sColumnAlias != null) {
		int _iPos = _sColumnAlias.indexOf(',');
		if (_iPos == -1)
		    break;
		String _sColumnTemp = _sColumnAlias.substring(0, _iPos);
		_sColumnAlias = _sColumnAlias.substring(_iPos + 1);
		if (_sColumnTemp.equalsIgnoreCase(strColumnName))
		    return i;
	    }
	}
	if (m_bInvalidColumnIgnore == false)
	    throw new TRSException("Column '" + strColumnName + "' 没有找到");
	return -1024;
    }

    // 获取字段数目
    public int getColumnCount() throws TRSException {
	updateRecordInfo(); // 更新记录信息
	return m_aCurColumnInfo.length;
    }

    // 获取字段名称
    public String getColumnName(int iColNo) throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return "";
	return m_aCurColumnInfo[iColNo].strName;
    }

    // 获取字段的类型
    public int getColumnType(int iColNo) throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return 0;
	if (m_aCurColumnInfo[iColNo].iColumnType != 0)
	    return m_aCurColumnInfo[iColNo].iColumnType; // 使用缓存的字段类型
	int _iResult = TRSJNIV61.TRS_Result_GetColumnInfo(m_hSelect,
		m_lCurRecordNo, iColNo, -1, null);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	m_aCurColumnInfo[iColNo].iColumnType = _iResult;
	return _iResult;
    }

    // 获取字段的类型
    public int getColumnType(String strColName) throws TRSException {
	return getColumnType(findColumn(strColName));
    }

    // 获取当前记录对象
    public TRSRecord getRecord() throws TRSException {
	updateRecordInfo(); // 更新映象记录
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
	String _strBaseName = TRSJNIV61.TRS_Result_GetRecordBase(m_hSelect,
		m_lCurRecordNo);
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

    // 获取当前记录的记录唯一ID
    public long getRecordID() throws TRSException {
	updateRecordInfo(); // 更新映象记录
	return m_oCurRecordInfo.lRecordID;
    }

    // 获取当前记录的映象号
    public long getRecordSect() throws TRSException {
	updateRecordInfo(); // 更新映象记录
	return m_iCurSectionNo;
    }

    // 获取当前记录的相关度
    public double getRelevance() throws TRSException {
	updateRecordInfo(); // 更新映象记录
	return m_oCurRecordInfo.lfRelevance;
    }

    // 获取指定字段的对象数目
    public int getBinaryObjectCount(int iColNo) throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return 0;
	int _iColumnType = getColumnType(iColNo);
	int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect,
		m_lCurRecordNo, iColNo);
	switch (_iColumnType) {
	case TRSConstant.TCE_DOCUMENT: {
	    return _iMultiCount == 2 ? 1 : 0;
	}
	case TRSConstant.TCE_BIT: {
	    return _iMultiCount;
	}
	default:
	    return 0;
	}
    }

    public int getBinaryObjectCount(String strColumnName) throws TRSException {
	return getBinaryObjectCount(findColumn(strColumnName));
    }

    // 获取指定字段的实际数据对象数目，去除附带的文本类型
    public int getBinaryObjectRealCount(int iColNo) throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return 0;
	int _iColumnType = getColumnType(iColNo);
	int _iMultiCount = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect,
		m_lCurRecordNo, iColNo);
	switch (_iColumnType) {
	case TRSConstant.TCE_DOCUMENT: {
	    // 检查最后一个多值的类型
	    String _sContentType = getContentType(iColNo, _iMultiCount - 1);
	    return (_sContentType == null || _sContentType
		    .equals("text/plain")) ? 0 : 1;
	}
	case TRSConstant.TCE_BIT: {
	    return _iMultiCount;
	}
	default:
	    return 0;
	}
    }

    public int getBinaryObjectRealCount(String strColumnName)
	    throws TRSException {
	return getBinaryObjectRealCount(findColumn(strColumnName));
    }

    // 获取指定字段的对象位流
    public InputStream getBinaryStream(int iColNo, int iMultiIndex)
	    throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return null;
	int _iColType = getColumnType(iColNo);
	if (_iColType == 0)
	    return null;
	byte[] _baResult;
	if (_iColType == TRSConstant.TCE_DOCUMENT
		|| _iColType == TRSConstant.TCE_BIT) {
	    String _strFileName = getFile(iColNo, iMultiIndex);
	    if (!_strFileName.equals("")) {
		File file = new File(_strFileName);
		if (file.exists()) {
		    try {
			return new FileInputStream(_strFileName);
		    } catch (FileNotFoundException e) {

			throw new TRSException(0, e.getMessage());
		    }

		}

		_baResult = getBytes(iColNo, iMultiIndex);
		if (_baResult != null)
		    return new ByteArrayInputStream(_baResult);

	    } else {
		_baResult = getBytes(iColNo, iMultiIndex);
		if (_baResult != null)
		    return new ByteArrayInputStream(_baResult);
	    }

	} else {
	    _baResult = getBytes(iColNo, iMultiIndex);
	    if (_baResult != null)
		return new ByteArrayInputStream(_baResult);
	}
	return null;
    }

    public InputStream getBinaryStream(String strColumnName, int iMultiIndex)
	    throws TRSException {
	return getBinaryStream(findColumn(strColumnName), iMultiIndex);
    }

    // 获取指定字段的对象位流
    public byte[] getBytes(int iColNo, int iMutiIndex) throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return null;
	byte[] _baResult = TRSJNIV61.TRS_Result_GetBytes(m_hSelect,
		m_lCurRecordNo, iColNo, iMutiIndex);
	if (_baResult == null)
	    throw m_conn.newTRSException();
	return _baResult;
    }

    public byte[] getBytes(String strColumnName, int iMutiIndex)
	    throws TRSException {
	return getBytes(findColumn(strColumnName), iMutiIndex);
    }

    // 获取指定字段的多值数目
    public int getColumnMultiValue(int iColNo) throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return 0;
	int _iResult = TRSJNIV61.TRS_Result_GetMultiCount(m_hSelect,
		m_lCurRecordNo, iColNo);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	return _iResult;
    }

    public int getColumnMultiValue(String strColumnName) throws TRSException {
	return getColumnMultiValue(findColumn(strColumnName));
    }

    // 获取指定字段的Format类型
    public String getContentFormat(int iColNo, int iMultiIndex)
	    throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return "";
	int _iColType = getColumnType(iColNo);
	if (_iColType == 0)
	    return "application/octet_stream";
	if (_iColType != TRSConstant.TCE_DOCUMENT
		&& _iColType != TRSConstant.TCE_BIT)
	    throw new TRSException("字段类型不匹配");
	String _strValue = TRSJNIV61.TRS_Result_GetContentFormat(m_hSelect,
		m_lCurRecordNo, iColNo, iMultiIndex);
	if (_strValue == null)
	    throw m_conn.newTRSException();
	return _strValue;
    }

    public String getContentFormat(String strColumnName, int iMultiIndex)
	    throws TRSException {
	return getContentFormat(findColumn(strColumnName), iMultiIndex);
    }

    // 获取指定字段的内容类型
    public String getContentType(int iColNo, int iMultiIndex)
	    throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return "";
	int _iColType = getColumnType(iColNo);
	if (_iColType == 0)
	    return "application/octet_stream";
	if (_iColType != TRSConstant.TCE_DOCUMENT
		&& _iColType != TRSConstant.TCE_BIT)
	    throw new TRSException("字段类型不匹配");
	String _strValue = TRSJNIV61.TRS_Result_GetContentType(m_hSelect,
		m_lCurRecordNo, iColNo, iMultiIndex);
	if (_strValue == null)
	    throw m_conn.newTRSException();
	return _strValue;
    }

    public String getContentType(String strColumnName, int iMultiIndex)
	    throws TRSException {
	return getContentType(findColumn(strColumnName), iMultiIndex);
    }

    // 获取指定字段信息
    public TRSField getField(int iColNo, int iMultiIndex) throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return null;
	TRSField _oField = new TRSField();
	int _iResult = TRSJNIV61.TRS_Result_GetColumnInfo(m_hSelect,
		m_lCurRecordNo, iColNo, iMultiIndex, _oField);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	return _oField;
    }

    // 获取指定字段信息
    public TRSField getField(String strColumnName, int iMultiIndex)
	    throws TRSException {
	return getField(findColumn(strColumnName), iMultiIndex);
    }

    // 获取索引词信息
    public String getIndexWord() throws TRSException {
	updateRecordInfo();
	return m_oCurIndexWordInfo.strWord;
    }

    public int getIndexWordFrequence() throws TRSException {
	updateRecordInfo();
	return (int) m_oCurIndexWordInfo.lFrequence;
    }

    public int getIndexWordHitNum() throws TRSException {
	updateRecordInfo();
	return (int) m_oCurIndexWordInfo.lHitNum;
    }

    public int getIndexWordIndentNum() throws TRSException {
	updateRecordInfo();
	return (int) m_oCurIndexWordInfo.lIndentNum;
    }

    // 获取指定字段的日期时间值
    public Date getDate(int iColNo) throws TRSException {
	// 检查字段类型
	int _iColType = getColumnType(iColNo);
	if (_iColType == 0)
	    return null;
	if (_iColType != TRSConstant.TCE_DATE)
	    throw new TRSException("字段类型不匹配");
	String _strValue = getString(iColNo);
	if (_strValue == null)
	    return null;
	if (_strValue.length() == 0)
	    return null;
	return new Date(_strValue);
    }

    public Date getDate(String strColumnName) throws TRSException {
	return getDate(findColumn(strColumnName));
    }

    public String getFile(int iColNo, int iMultiValue) throws TRSException {
	// 更新记录信息
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return "";
	int _iColType = getColumnType(iColNo);
	if (_iColType == 0)
	    return null;
	if (_iColType != TRSConstant.TCE_DOCUMENT
		&& _iColType != TRSConstant.TCE_BIT)
	    throw new TRSException("非法字段类型");
	String _strValue = TRSJNIV61.TRS_Result_GetFileName(m_hSelect,
		m_lCurRecordNo, iColNo, iMultiValue);
	if (_strValue == null)
	    throw m_conn.newTRSException();
	return _strValue;
    }

    public String getFile(String strColumnName, int iMultiValue)
	    throws TRSException {
	return getFile(findColumn(strColumnName), iMultiValue);
    }

    // 获取指定字段的浮点值
    public float getFloat(int iColNo) throws TRSException {
	try {
	    String _strValue = getString(iColNo);
	    if (m_bInvalidColumnIgnore
		    && (_strValue == null || _strValue.length() == 0))
		return 0.0f;

	    return Float.parseFloat(_strValue);
	} catch (NumberFormatException e) {
	    throw new TRSException(e.getMessage());
	}
    }

    public float getFloat(String strColumnName) throws TRSException {
	return getFloat(findColumn(strColumnName));
    }

    // 获取指定字段的整数值
    public int getInt(int iColNo) throws TRSException {
	try {
	    String _strValue = getString(iColNo);
	    if (m_bInvalidColumnIgnore
		    && (_strValue == null || _strValue.length() == 0))
		return 0;
	    if (_strValue.length() == 0)
		throw new TRSException("字段值为空");
	    return Integer.parseInt(_strValue);
	} catch (NumberFormatException e) {
	    try {
		return (int) getFloat(iColNo);
	    } catch (NumberFormatException ex) {
		throw new TRSException(ex.toString());
	    }
	}
    }

    public int getInt(String strColumnName) throws TRSException {
	return getInt(findColumn(strColumnName));
    }

    // 获取对象信息
    public SectionInfo getSectionInfo(int iSectionNo) throws TRSException {
	if (m_hSelect == 0)
	    throw new TRSException("尚未进行检索!");
	ResultSectionInfo _oSection = new ResultSectionInfo();
	int _iResult = TRSJNIV61.TRS_Result_GetSectionInfo(m_hSelect,
		iSectionNo, _oSection);
	if (_iResult < 0)
	    throw m_conn.newTRSException();
	SectionInfo _oRetSection = new SectionInfo();
	_oRetSection.strName = _oSection.strName;
	_oRetSection.strOwner = _oSection.strOwner;
	_oRetSection.iType = _oSection.iObjectType;
	_oRetSection.iColumnNum = _oSection.iColumnNum;
	_oRetSection.strColumns = _oSection.strColumns;
	_oRetSection.iRecordNum = (int) _oSection.lRecordNum;
	_oRetSection.iHitPointNum = (int) _oSection.lHitPointNum;
	return _oRetSection;
    }

    // 获取指定字段的字符串值
    public String getString(int iColNo) throws TRSException {
	updateRecordInfo();
	if (!isValidColumnNo(iColNo))
	    return m_sInvalidColumnValue;
	String _strValue = TRSJNIV61.TRS_Result_GetDetail(m_hSelect,
		m_lCurRecordNo, iColNo, 0);
	if (_strValue == null)
	    throw m_conn.newTRSException();
	return _strValue;
    }

    public String getString(String strColumnName) throws TRSException {
	return getString(findColumn(strColumnName));
    }

    // 获取指定字段的摘要日期时间值
    public Date getSummaryDate(int iColNo) throws TRSException {
	// 检查字段类型
	int _iColType = getColumnType(iColNo);
	if (_iColType == 0)
	    return null;
	if (_iColType != TRSConstant.TCE_DATE)
	    throw new TRSException("字段类型不匹配");
	String _strValue = getSummaryString(iColNo);
	if (_strValue == null || _strValue.length() == 0)
	    return null;
	return new Date(_strValue);
    }

    public Date getSummaryDate(String strColumnName) throws TRSException {
	return getSummaryDate(findColumn(strColumnName));
    }

    // 获取指定字段摘要的浮点值
    public float getSummaryFloat(int iColNo) throws TRSException {
	try {
	    String _strValue = getSummaryString(iColNo);
	    return Float.parseFloat(_strValue);
	} catch (NumberFormatException e) {
	    throw new TRSException(e.getMessage());
	}
    }

    public float getSummaryFloat(String strColumnName) throws TRSException {
	return getSummaryFloat(findColumn(strColumnName));
    }

    public int getSummaryInt(int iColNo) throws TRSException {
	try {
	    String _strValue = getSummaryString(iColNo);
	    if (_strValue.length() == 0)
		throw new TRSException("字段值为空");
	    return Integer.parseInt(_strValue);
	} catch (NumberFormatException e) {
	    try {
		return (int) getSummaryFloat(iColNo);
	    } catch (NumberFormatException ex) {
		throw new TRSException(ex.toString());
	    }
	}
    }

    public int getSummaryInt(String strColumnName) throws TRSException {
	return getSummaryInt(findColumn(strColumnName));
    }

    public String getSummaryString(int iColNo) throws TRSException {
	return getString(iColNo);
    }

    public String getSummaryString(String strColumnName) throws TRSException {
	return getSummaryString(findColumn(strColumnName));
    }

    public long GetPhysicsID(long RecordNo) throws TRSException {
	if (moveTo(0, RecordNo))
	    return getRecordID();
	return -1;
    }

    public String GetBaseOwner() throws TRSException {
	TRSRecord _rec = getRecord();
	if (_rec != null)
	    return _rec.strBaseOwner;
	return "";
    }

    public String GetRecOwner() throws TRSException {
	return GetBaseOwner();
    }

    public String GetBaseName() throws TRSException {
	TRSRecord _rec = getRecord();
	if (_rec != null)
	    return _rec.strBaseName;
	return "";
    }

    public String GetRecName() throws TRSException {
	return GetBaseName();
    }

    /**
     * 按物理ID检索记录，相当于表联接
     * 
     * @param strName
     *            对象名称
     * @param strOwner
     *            对象所有者
     * @param strWhereExpr
     *            检索条件
     * @param strSortMethod
     *            排序条件
     */
    public void executePick(String strName, String strOwner,
	    String strWhereExpr, String strSortMethod, int StartRank, int LimitNum)
	    throws TRSException {
	if (strWhereExpr != null) {
	    strWhereExpr = strWhereExpr.trim();
	} else {
	    strWhereExpr = "";
	}
	close();
	m_hSelect = TRSJNIV61.TRS_ExecutePickRecord(m_conn.getHandle(),
		strName, strOwner, strWhereExpr, strSortMethod, StartRank,
		LimitNum, this);
	if (m_hSelect == 0) {
	    throw m_conn.newTRSException();
	}
	m_sCurWhereExpr = strWhereExpr;
	m_conn.addOpenedResultSet(this);
	m_vCachedColumnInfo.setSize(m_iSectionNum);
    }

}
