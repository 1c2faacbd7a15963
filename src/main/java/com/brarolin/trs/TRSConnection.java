package com.brarolin.trs;

import java.io.File;
import java.util.Vector;
import com.calbedor.client.TRSDataProperty;
import com.calbedor.client.TRSException;
import com.calbedor.client.TRSJNIV61;

/**
 * The <code>TRSConnection</code> class represents the connection to the
 * remote server.<p>
 * This class provides serveral methods for the management of TRS server, such
 * as execution of INSERT/DELETE/UPDATE commands, backup/recover of database,
 * object management. <br>
 * @see TRSResultSet
 */

public final class TRSConnection {
	/**
	 * <code>Property</code> class represents the property information of the
	 * connection object.<br>
	 * such as config, Knowledge dictionary (stop, segment).
	 */
	private static class Property {
		String strName;
		String strValue;
		String strUpdate;

		Property(String _name, String _value, String _update) {
			strName = _name;
			strValue = _value;
			strUpdate = _update;
		}
	}
	/**
	 * The system configuration names.
	 */
	private static final String [] g_saSysConfig = {
						"DATAPATHSET","TEMPPATH","BACKUPDEVICE","LANGUAGE",
						"KNOWASSNUM","MAXLOGINTIME","MINLOGINTIME",
						"IDLESTARTCLOCK","IDLEOVERCLOCK","MEMORYSIZE",
						"MAXHISTSTEPS","MAXSEARCHTIME","MAXSORTRECORD",
						"MAXDOWNLOAD","INDEXSTEM","CASESENSITIVE","IGNOREDIGIT" };

	/**
	 * The knowledge dictionary property names.
	 */
	private static final String [] g_saKnowAsses = {
						"LANGUAGE","SEGMENT","STOP","THESAURUS","SYNONYM","ANTONYM"};


	/**
	 * The KnowAss structure.
	 * 词典信息
	 */
	private static class KnowAss
	{
		int iLanguage;
		Property [] oaKnowAsses;
	}

	private static int m_iDebugLevel = 0;
	/**
	 * 缺省的字段分隔符.
	 */
	protected char m_cDivider = (char)0xff;
	/**
	 * 服务器连接句柄(JNI 对象内存指针).
	 */
	protected volatile long m_hConnect = 0;

	/**
	 * 是否放弃服务器操作标志.<br>
	 * 初始化为false,如果为true则将中断当前操作.
	 * @see TRSConnection#abort
	 */
	private volatile boolean m_bAbort = false;

	/**
	 * 当前服务器操作的总进度.
	 */
	private long m_lMainProgress = 0;

	/**
	 * 当前服务器操作的子进度.
	 */
	private long m_lSubProgress = 0;

	/**
	 * 服务器回调钩子句柄(JNI 对象内存指针).
	 */
	private long m_hHook = 0;

	/**
	 * 最近一次的SELECT命令的结果集ID.
	 */
	private int m_iLastResultID = 0;

	/**
	 * 最近一次装载的报告(用于删除临时文件).
	 */
	private RecordReport m_oLoadReport = null;

	/**
	 * 保存所有打开的结果集
	 */
	private Vector m_vOpenedResultSet = new Vector();

	/**
	 * The server host.
	 */
	private String m_sServerHost = "";

	/**
	 * The server port.
	 */
	private String m_sServerPort = "";

	/**
	 * The server user name.
	 */
	private String m_sServerUser = "";

	/**
	 * The server system property.
	 */
	private Property [] m_oaSysConfig = null;

	/**
	 * The server knowledge assis property.
	 */
	private KnowAss [] m_oaKnowAsses = new KnowAss [4];

	/**
	* 取连接对象的内部句柄地址(Connection指针).
	* @return long 连接对象的内部地址
	*/
	protected long getHandle()throws TRSException
	{
		// 重置退出标志和进度
		m_bAbort = false;
		m_lMainProgress = 0;
		m_lSubProgress = 0;
		if(m_hConnect == 0)
			throw new TRSException("连接句柄为空!");
		return m_hConnect;
	}

	/**
	* 取当前存在的错误对象.<br>
	* @return TRSException 最新的错误对象
	*/
	protected TRSException newTRSException()
	{
		String _strErrMsg = TRSJNIV61.TRS_GetLastError(m_hConnect);
		if(_strErrMsg == null)
			return new TRSException("获取错误信息失败");

		// 获取错误代码和消息, "错误代码,错误串"
		int _iErrCode = 0;
		int _iIndex = _strErrMsg.indexOf(',');
		if(_iIndex > 0)
		{
			try
			{
				_iErrCode = Integer.parseInt(_strErrMsg.substring(0,_iIndex));
			}
			catch(NumberFormatException e)
			{}
		}
		return new TRSException(_iErrCode,_strErrMsg);
	}

	/**
	 * Close all opened ResultSet
	 */
	private synchronized void closeAllResultSets()
	{
		for(int i=0; i<m_vOpenedResultSet.size(); i++) {
			TRSResultSet rs = (TRSResultSet)m_vOpenedResultSet.elementAt(i);
			rs.close_internal();
		}
		m_vOpenedResultSet.clear();
	}

	protected synchronized void addOpenedResultSet(TRSResultSet rs) {
		if(!m_vOpenedResultSet.contains(rs))
			m_vOpenedResultSet.add(rs);
	}

	protected synchronized void removeOpenedResultSet(TRSResultSet rs) {
		if(m_vOpenedResultSet.contains(rs))
			m_vOpenedResultSet.remove(rs);
	}

	/**
	 * 缺省的构造函数,检查本地方法库的状态.<br>
	 * @see TRSConnection#connect
	 */
	public TRSConnection()throws TRSException
	{
		// 库状态检查
		int _iErrCode = TRSJNIV61.getDLLErrorCode();
		switch (_iErrCode)
		{
			case 0:
				return;

			case 1:
				throw new TRSException("没有找到本地方法库:" + TRSJNIV61.getDLLErrorString());

			case 2:
				throw new TRSException("找到但不能连接到本地方法库:" + TRSJNIV61.getDLLErrorString());

			case 3:
				throw new TRSException("本地方法库的版本不符");

			default:
				throw new TRSException("连接本地方法库时发生未知错误");
		}
	}

	public static void main(String[] args)
	{
		$VERSION.JAR3262$BEAN3262$API4002 ver = new $VERSION.JAR3262$BEAN3262$API4002();
		String vs = ver.getClass().getName();
		vs = vs.substring(vs.indexOf('$'));
		System.out.println(vs);
	}

	/**
	 * finalize()的接口和实现部分.
	 */
	protected void finalize()throws Throwable
	{
		clean();
	}

	/**
	* 设置服务器回调钩子函数.
	* @return void
	*/
	private synchronized void setCallBack()
	{
		if(m_hHook != 0)
			return;

		// 安装钩子
		m_hHook = TRSJNIV61.TRS_InstallHook(m_hConnect, this);
	}

	/**
	* 删除服务器回调钩子函数.
	* @return void
	*/
	private synchronized void closeCallBack()
	{
		// 判断是否设置
		if (m_hHook == 0)
			return;
		TRSJNIV61.TRS_RemoveHook(m_hConnect, m_hHook);
		m_hHook = 0;
	}

	/**
	 * 中断当前的服务器的操作方法.<br>
	 * 补充说明:只有当前连接对象的操作支持断点续算时才有效，多线程访问时:当一个线程正在进行连接操作时，
	 * 其它线程可以调用此方法中断该操作.
	 * @see TRSConnection#getMainProgress
	 * @see TRSConnection#getSubProgress
	 */
	public synchronized void abort()
	{
		if (m_bAbort == true)
			return;
		m_bAbort = true;
	}

	/**
	 * 取主进度(总进度)方法.<br>
	 * @see TRSConnection#getSubProgress
	 * @return long 主进度
	 */
	public long getMainProgress()
	{
		return m_lMainProgress;
	}

	/**
	 * 取子进度方法.<br>
	 * @see TRSConnection#getMainProgress
	 * @return long 子项目进度
	 */
	public long getSubProgress()
	{
		return m_lSubProgress;
	}

	/**
	* 清除指定服务器连接的缓冲信息.<br>
	* 包括当前连接相关的所有结果集和回调函数等，finalize函数内也会调用.
	* @see TRSConnection#close
	* @return boolean 总是返回true
	*/
	public boolean clean()
	{
		if (m_hConnect == 0)
			return true;

		// 关闭回调钩子
		closeCallBack();

		// 清除所有的活动结果集
		closeAllResultSets();

		TRSJNIV61.TRS_Cleanup(m_hConnect);

		// 初始化相关成员
		m_hConnect = 0;
		m_bAbort = false;
		m_sServerUser = null;
		m_iLastResultID = 0;

		// 清除最近装载的报告
		deleteLoadReport();
		return true;
	}

	/**
	 * 关闭目前的服务连接方法.<br>
	 * @return boolean 总是返回true
	 * @see TRSConnection#clean
	 */
	public boolean close()
	{
		// 连接句柄是否有效
		if (m_hConnect == 0)
			return true;

		// 卸载回调函数
		closeCallBack();

		closeAllResultSets();
		TRSJNIV61.TRS_Close(m_hConnect);

		// 初始化相关成员
		m_hConnect = 0;

		m_bAbort = false;
		m_sServerUser = null;
		m_iLastResultID = 0;

		// 清除最近装载的报告
		deleteLoadReport();
		return true;
	}

	/**
	 * 同服务器建立连接方法.<br>
	 * 指定具体的用户名和密码连接到指定的服务器.
	 * @return boolean
	 * @param strServerHost String 服务器机名(或机器ip地址)
	 * @param strServerPort String 服务器端口号
	 * @param strUserName String 用户名
	 * @param strPassWord String 口令
	 * @exception TRSException 连接过程中发生异常
	 */
	public boolean connect(String strServerHost, String strServerPort, String strUserName, String strPassWord)throws TRSException
	{
		return connect(strServerHost, strServerPort, strUserName, strPassWord, null);
	}

	/**
	 * 同服务器建立连接方法.<br>
	 * 指定具体的用户名和密码连接到指定的服务器.
	 * @param strServerHost String 服务器机名(或机器ip地址)
	 * @param strServerPort String 服务器端口号
	 * @param strUserName String 用户名
	 * @param strPassWord String 口令
	 * @param strWebRemote String Web Server地址
	 * @exception TRSException 连接过程中发生异常
	 */
	public boolean connect(String strServerHost, String strServerPort, String strUserName, String strPassWord, String strWebRemote)throws TRSException
	{
		if (m_hConnect != 0) {
			closeCallBack();
			closeAllResultSets();
			TRSJNIV61.TRS_Cleanup(getHandle());
		}

		m_hConnect = TRSJNIV61.TRS_Connect(strServerHost, strServerPort, strUserName, strPassWord, strWebRemote);

		// 连接不成功
		if (m_hConnect == 0)
			throw newTRSException();

		// 设置回调函数
		setCallBack();

		// 设置当前连接的用户名等信息
		m_sServerUser = strUserName;
		m_sServerHost = strServerHost;
		m_sServerPort = strServerPort;
		return true;
	}

	/**
	 * 使用许可证同服务器重新建立连接方法.<br>
	 * @param strServerHost String 服务器机名(或机器ip地址)
	 * @param strServerPort String 服务器端口号
	 * @param strLicenceCode String 许可证
	 * @exception TRSException 连接过程中发生异常
	 */
	public boolean reconnect(String strServerHost, String strServerPort, String strLicenceCode)throws TRSException
	{
		return reconnect(strServerHost, strServerPort, null, strLicenceCode);
	}

	/**
	 * 使用许可证同服务器重新建立连接方法.<br>
	 * @param strServerHost String 服务器机名(或机器ip地址)
	 * @param strServerPort String 服务器端口号
	 * @param strWebRemote String Web Server地址
	 * @param strLicenceCode String 许可证
	 * @exception TRSException 连接过程中发生异常
	 */
	public boolean reconnect(String strServerHost, String strServerPort, String strWebRemote, String strLicenceCode)throws TRSException
	{
		if (m_hConnect != 0) {
			closeCallBack();
			closeAllResultSets();
			TRSJNIV61.TRS_Cleanup(getHandle());
		}

		m_hConnect = TRSJNIV61.TRS_Reconnect(strServerHost, strServerPort, null, null, strWebRemote, strLicenceCode);

		// 连接不成功
		if (m_hConnect == 0)
			throw newTRSException();

		// 设置回调函数
		setCallBack();

		// 从许可证最后一个"."之后取最近的结果集ID
		if (strLicenceCode != null) {
			int _iPos = strLicenceCode.lastIndexOf(".");
			if (_iPos != -1) {
				m_iLastResultID = Integer.parseInt(strLicenceCode.substring(_iPos + 1));
			}
		}
		return true;
	}

	/**
	 * 重置当前连接对象方法.仅返回当前是否已连接.
	 * @param iResetFlag int 重置标志
	 * @return boolean 已连接返回true
	 */
	public boolean reset(int iResetFlag)
	{
		if (m_hConnect != 0)
			return true;
		return false;
	}

	public boolean isClosed()
	{
		if(m_hConnect == 0)
			return true;
		else
			return false;
	}

	/**
	 * 获取客户端当前的字符集.
	 * @return int 当前的字符集
	 */
	public static int getCharset(boolean bDefault)
	{
		return TRSJNIV61.TRS_GetCharset(bDefault);
	}

	/**
	 * 获取当前连接使用的用户名.
	 * @return String 返回当前连接用户名
	 */
	public String getCurrUser()
	{
		return m_sServerUser;
	}

	/**
	 * 获取当前连接的服务器主机地址.
	 * @return 字符串形式的主机地址或主机名
	 */
	public String getServerHost()throws TRSException
	{
		return m_sServerHost;
	}

	/**
	 * 获取当前连接的服务器端口字符串.
	 * @return 端口号
	 */
	public String getServerPort()throws TRSException
	{
		return m_sServerPort;
	}

	/**
	 * 取当前连接的服务器配置属性.
	 * @return void
	 * @exception TRSException 取系统配置，发生异常
	 */
	public void getConfig()throws TRSException
	{
		String _strConfigProperties = TRSJNIV61.TRS_GetConfig(getHandle());
		if (_strConfigProperties == null || _strConfigProperties.equals(""))
			throw newTRSException();

		// 取系统知识词典属性
		String[] _saKnowAssProperties = TRSJNIV61.TRS_GetKnowAss(getHandle());
		if (_saKnowAssProperties == null)
			throw newTRSException();

		// 先置默认系统属性
		m_oaSysConfig = new Property[g_saSysConfig.length];
		for (int i = 0;  i < g_saSysConfig.length; i++)
			m_oaSysConfig[i] = new Property(g_saSysConfig[i], "", null);

		// 构造系统属性
		String [] _saPropertySplits = TRSUtils.split(_strConfigProperties,"\u0001");
		if(_saPropertySplits == null)
			throw new TRSException("配置属性串切分错误!");

		String _strName = "";
		String _strValue = "";
		for(int i = 0; i < _saPropertySplits.length; i++)
		{
			_strName = "";
			_strValue = "";
			int _iEnd = _saPropertySplits[i].indexOf("=");
			if(_iEnd != -1)
			{
				_strName = _saPropertySplits[i].substring(0,_iEnd);
				_strValue = _saPropertySplits[i].substring(_iEnd+1);
				for(int j = 0; j < m_oaSysConfig.length; j++)
				{
					if(_strName.equalsIgnoreCase(m_oaSysConfig[j].strName))
					{
						m_oaSysConfig[j].strValue = _strValue;
						break;
					}
				}
			}
		}

		// 构造知识词典结构对象,先置为缺省
		for (int i = 0; i < 4; i++)
		{
			m_oaKnowAsses[i] = new KnowAss();
			m_oaKnowAsses[i].iLanguage = 0x60 + i;
			m_oaKnowAsses[i].oaKnowAsses = new Property[g_saKnowAsses.length];
			for (int j = 0; j < g_saKnowAsses.length; j++)
				m_oaKnowAsses[i].oaKnowAsses[j] = new Property(g_saKnowAsses[j], "", null);
		}

		// 开始分解知识词典
		for (int i = 0; i < _saKnowAssProperties.length; i++)
		{
			// 字符串分解
			_saPropertySplits = TRSUtils.split(_saKnowAssProperties[i],"\u0001");
			if(_saPropertySplits == null)
				throw new TRSException("知识词典属性串切分错误!");

			int _iKnowLang = 0;
			for(int j = 0; j < _saPropertySplits.length; j++)
			{
				String [] _strKnowLang = TRSUtils.split(_saPropertySplits[j],"=");
				if(_strKnowLang != null && _strKnowLang.length == 2)
				{
					if(_strKnowLang[0].equalsIgnoreCase("LANGUAGE"))
					{
						_iKnowLang = Integer.parseInt(_strKnowLang[1]);
						break;
					}
				}
			}

			// 按情报词典的指定类型切分字符串
			for (int k = 0; k < _saPropertySplits.length; k++)
			{
				String [] _sKnowValues = TRSUtils.split(_saPropertySplits[k],"=");
				if(_sKnowValues == null)
					throw new TRSException("知识词典属性串切分错误!");

				// 检验语种正确性
				if(_iKnowLang < 0x60 || _iKnowLang > 0x63)
					throw new TRSException("错误的语言类型!");

				for(int m = 0; m < m_oaKnowAsses[_iKnowLang - 0x60].oaKnowAsses.length; m++)
				{
					if(_sKnowValues[0].equalsIgnoreCase(m_oaKnowAsses[_iKnowLang - 0x60].oaKnowAsses[m].strName) && _sKnowValues.length == 2)
					{
						m_oaKnowAsses[_iKnowLang - 0x60].oaKnowAsses[m].strValue = _sKnowValues[1];
						break;
					}
				}
			}
		}
	}
	/**
	 * 取当前连接的服务器单个配置属性.
	 * @param strName String 配置名
	 * @return String 配置值(字符串)
	 * @exception TRSException 取系统配置，发生异常
	 */
	public String getStrConfig(String strName)throws TRSException
	{
		// 判断属性是否为空
		if(strName == null || strName.equals(""))
			throw new TRSException("属性名称为空!");

		// 检验属性是否为有效的属性
		for(int i = 0; i < m_oaSysConfig.length; i++)
		{
			if(strName.equalsIgnoreCase(m_oaSysConfig[i].strName))
				return m_oaSysConfig[i].strValue;
		}

		// 不存在该属性抛出一个异常
		throw new TRSException("不存在的配置:" + strName);
	}
	/**
	 * 取当前连接的服务器单个配置属性.
	 * @return (整数形式)配置值
	 * @param strName String 配置名
	 * @exception TRSException 取系统配置，发生异常
	 */
	public int getIntConfig(String strName)throws TRSException
	{
		try
		{
		// 取字符串属性分离结果
			String _strResult = getStrConfig(strName);

		// 类型转换
			return Integer.parseInt(_strResult);
		}

		// 转换异常
		catch(NumberFormatException e)
		{
			throw new TRSException("配置"+strName+"不是整数类型");
		}
	}

	/**
	 * 取当前连接的服务器单个配置属性.
	 * @return (逻辑形式的)配置值
	 * @param strName String 配置名
	 * @exception TRSException 取系统配置，发生异常
	 */
	public boolean getBoolConfig(String strName)throws TRSException
	{
		try
		{
		// 取字符串属性分离结果
			String _strResult = getStrConfig(strName);

		// 类型转换
			if(_strResult.equalsIgnoreCase("TRUE") || _strResult.equals("1"))
				return true;
			return false;
		}

		// 属性转换时出现异常
		catch(NumberFormatException e)
		{
			throw new TRSException("配置"+strName+"不是逻辑类型");
		}
	}

	/**
	 * 取当前连接的服务器知识词典属性.
	 * @param iLanguage int 语种(0表示使用LANGUAGE配置)
	 * @param strKnowType String 知识词典类型
	 * @return (字符串类型)配置值
	 * @exception TRSException 取系统配置，发生异常
	 */
	public String getKnowAss(int iLanguage,String strKnowType)throws TRSException
	{
		int i;

		// 确定语种和知识词典类型
		if (iLanguage == 0)
			iLanguage = getIntConfig("LANGUAGE");
		if (iLanguage >= 0x60 && iLanguage <= 0x63)
		{
			for (i = 0; i < m_oaKnowAsses[iLanguage - 0x60].oaKnowAsses.length; i++)
				if (strKnowType.equalsIgnoreCase(m_oaKnowAsses[iLanguage - 0x60].oaKnowAsses[i].strName))
				{
					return m_oaKnowAsses[iLanguage - 0x60].oaKnowAsses[i].strValue;
				}
			throw new TRSException("错误的知识词典类型!");
		}
		else
			throw new TRSException("错误的语言类型!");
	}

	/**
	 * 取当前连接的服务器许可证编码.
	 * @return String 许可证编码
	 */
	public String getLicenceCode()throws TRSException
	{
		String _strLicenceCode = TRSJNIV61.TRS_GetLicenceCode(getHandle());
		if (_strLicenceCode == null)
			throw newTRSException();
		else
			return _strLicenceCode;
	}

	/**
	 * 获取字段列统计信息.
	 * @param   strDBName   字段所在数据库名
	 * @param   iColumn     字段号
	 * @return  TRSColProperty   字段统计信息 {INDEXSIZE/INDEXMINUS/INDEXPATH/COLUMN}
	 * @exception TRSException 执行错误时产生的异常
	 */
	public TRSColProperty getStatCol(String strDBName, int iColumn)throws  TRSException
	{
		String _strCol = "@" + String.valueOf(iColumn);
		return getStatCol(strDBName,_strCol);
	}

	/**
	 * 获取字段列统计信息.
	 * @param   strDBName       Databases name
	 * @param   strColumnName   Column name
	 * @return  TRSColProperty   字段统计信息 {INDEXSIZE/INDEXMINUS/INDEXPATH/COLUMN}
	 * @exception TRSException 执行错误时产生的异常
	 */
	public TRSColProperty getStatCol(String strDBName, String strColumnName)throws TRSException
	{
		// 取字段统计信息, 包括指定字段的大小与空闲等信息
		String _strStatColProperties = TRSJNIV61.TRS_Admin_StatCol(getHandle(), strDBName, strColumnName);
		if (_strStatColProperties == null)
			throw newTRSException();

		String [] _saPropertySplits = TRSUtils.split(_strStatColProperties,"\u0001");

		if(_saPropertySplits == null)
			throw new TRSException("切分字段统计属性字符串失败!");

		TRSColProperty _oColStat = new TRSColProperty();
		_oColStat.IndexMinus = TRSUtils.getIntPropertValue(_saPropertySplits, "INDEXMINUS");
		_oColStat.IndexSize = TRSUtils.getIntPropertValue(_saPropertySplits, "INDEXSIZE");
		_oColStat.strIndexPath = TRSUtils.getStrPropertValue(_saPropertySplits, "INDEXPATH");
		_oColStat.strColumn = TRSUtils.getStrPropertValue(_saPropertySplits, "COLUMN");

		return _oColStat;
	}

	/**
	 * 取数据库的统计信息.
	 * @param   strDBName   Databases name
	 * @return  TRSDataProperty 包括DATAPATH/TOTALSIZE/DATASIZE/INDEXSIZE/TOTALMINUS/DATAMINUS/INDEXMINUS/COLUMNNUM等信息
	 * @exception TRSException 执行错误时产生的异常
	 */
	public TRSDataProperty getStatDatabase(String strDBName)throws TRSException
	{
		// 取数据库统计信息, 包括数据库的大小与空闲等信息
		String _strStatBaseProperties = TRSJNIV61.TRS_Admin_StatDatabase(getHandle(), strDBName);
		if (_strStatBaseProperties == null)
			throw newTRSException();

		String [] _saPropertySplits = TRSUtils.split(_strStatBaseProperties,"\u0001");

		if(_saPropertySplits == null)
			throw new TRSException("切分数据库统计属性字符串失败!");

		TRSDataProperty _oBaseStat = new TRSDataProperty();
		_oBaseStat.strDataPath = TRSUtils.getStrPropertValue(_saPropertySplits, "DATAPATH");
		_oBaseStat.TotalSize = TRSUtils.getIntPropertValue(_saPropertySplits, "TOTALSIZE");
		_oBaseStat.DataSize = TRSUtils.getIntPropertValue(_saPropertySplits, "DATASIZE");
		_oBaseStat.IndexSize = TRSUtils.getIntPropertValue(_saPropertySplits, "INDEXSIZE");
		_oBaseStat.TotalMinus = TRSUtils.getIntPropertValue(_saPropertySplits, "TOTALMINUS");
		_oBaseStat.DataMinus = TRSUtils.getIntPropertValue(_saPropertySplits, "DATAMINUS");
		_oBaseStat.IndexMinus = TRSUtils.getIntPropertValue(_saPropertySplits, "INDEXMINUS");
		_oBaseStat.ColumnNum = TRSUtils.getIntPropertValue(_saPropertySplits, "COLUMNNUM");

		return _oBaseStat;
	}

	/**
	 * 取得客户程序相关部分的版本.<br>
	 * strPart可取下列值:<br>
	 * “JNIID” get the version of JNI<br>
	 * “Bean” get the version of the bean<br>
	 * “Full” get the full version string from the server.
	 * @param strPart String 版本属性名
	 * @return String 对应的版本串,不能识别时返回null
	 * @exception TRSException 如果Full在未连接情况下获取
	 */
	public String getVersion(String strPart)throws TRSException
	{
		if(strPart.equalsIgnoreCase("JNIID"))
			return String.valueOf(TRSJNIV61.TRS_GetJNIVersion());

		if(strPart.equalsIgnoreCase("Bean"))
			return String.valueOf(TRSJNIV61.getBeanVersion());

		if(strPart.equalsIgnoreCase("Full"))
		{
			String _strFullVersion = TRSJNIV61.TRS_GetFullVersion(getHandle());
			if (_strFullVersion == null)
				throw newTRSException();
			return _strFullVersion;
		}

		// 不能识别此类版本
		return null;
	}

	/**
	 * 复位当前系统配置和知识词典的修改.<br>
	 * 补充说明:当用户修改配置信息后不想提交时，可调用此方法
	 * 清除临时保存的信息.
	 * @see TRSConnection#getConfig
	 * @see TRSConnection#setConfig
	 * @return void
	 */
	public void initConfig()
	{
		int i;
		if (m_oaSysConfig == null)
		{
			m_oaSysConfig = new Property[g_saSysConfig.length];
			for (i = 0;  i < g_saSysConfig.length; i++)
				m_oaSysConfig[i] = new Property(g_saSysConfig[i], "", null);
		}
		for (i = 0; i < m_oaSysConfig.length; i++)
			m_oaSysConfig[i].strUpdate = null;

		for (i = 0; i < 4; i++)
		{
			if (m_oaKnowAsses[i] == null)
				m_oaKnowAsses[i] = new KnowAss();
			if (m_oaKnowAsses[i].oaKnowAsses == null)
			{
				m_oaKnowAsses[i].iLanguage = 0x60 + i;
				m_oaKnowAsses[i].oaKnowAsses = new Property[g_saKnowAsses.length];
				for (int j = 0; j < g_saKnowAsses.length; j++)
					m_oaKnowAsses[i].oaKnowAsses[j] = new Property(g_saKnowAsses[j], "", null);
			}
			for (int j = 0; j < m_oaKnowAsses[i].oaKnowAsses.length; j++)
			{
				m_oaKnowAsses[i].oaKnowAsses[j].strUpdate = null;
			}
		}
	}

	/**
	 * 判断连接对象是否连接服务器成功.
	 * @return boolean 连接成功返回true
	 */
	public boolean isAccess()
	{
		if(m_hConnect == 0)
			return false;
		else
			return true;
	}

	/**
	 * 获取软件调试的方法.
	 * @return boolean 处于调试状态返回true
	 */
	public static boolean isDebug()
	{
		if(m_iDebugLevel > 0)
			return true;
		else
			return false;
	}

	/**
	 * 测试连接对象是否有效.
	 * @return boolean 当前连接属于有效许可证返回true
	 */
	public boolean isValid()
	{
		if (!TRSJNIV61.TRS_TestLicenceCode(m_hConnect))
			return false;
		else
			return true;
	}

	/**
	 * 判断是否同服务器有有效连接.
	 * @return boolean true-有效连接 false-无效连接
	 */
	public boolean JudgeAccessServer()
	{
		if(m_hConnect != 0)
			return true;
		else
			return false;
	}

	/**
	 * 判断是否同服务器有有效连接.
	 * @return boolean true-有效连接 false-无效连接
	 */
	public boolean JudgeConnection()
	{
		if(m_hConnect != 0)
			return true;
		else
			return false;
	}

	/**
	 * 获取所有的系统配置名称数组.
	 * @return String[] 配置属性名称清单
	 */
	public String [] keys()
	{
		String [] _saKeys = new String[g_saSysConfig.length];
		for(int i = 0; i < _saKeys.length; i++)
			_saKeys[i] = g_saSysConfig[i];
		return _saKeys;
	}

	/**
	 * 获取所有系统属性数组，格式为"名称=值".
	 * @return String[] 属性字符串数组
	 */
	public String [] list()
	{
		if(m_oaSysConfig == null)
			return null;
		String [] _saList = new String[m_oaSysConfig.length];

		for(int i = 0; i < _saList.length; i++)
			_saList[i] = m_oaSysConfig[i].strName+"="+m_oaSysConfig[i].strValue;
		return _saList;
	}

	/**
	 * 设置系统缺省的查询词的扩展类型方法.
	 * @param strThesaurus String 主题词指定字符串
	 * @param strSynonym String 同义词指定字符串
	 * @param strAntonym String 反义词指定字符串
	 * @param iOptionMask int 组合扩展选项
	 * @exception TRSException 如果TRS_SetAutoExtend失败.
	 */
	public void setAutoExtend(String strThesaurus, String strSynonym, String strAntonym, int iOptionMask)throws TRSException
	{
		int _ret = TRSJNIV61.TRS_SetAutoExtend(getHandle(), strThesaurus, strSynonym, strAntonym, iOptionMask);
		if (_ret < 0)
			throw newTRSException();
	}


	/**
	 * 设置扩展选项.
	 * @param strOptionName String 扩展选项名称
	 * @param strOptionValue String 扩展选项值
	 * @return void
	 * @exception TRSException 如果TRS_SetConnectOption失败.
	 */
	public void SetExtendOption(String strOptionName, String strOptionValue)throws TRSException
	{
		int _ret = TRSJNIV61.TRS_SetConnectOption(getHandle(), strOptionName, strOptionValue);
		if (_ret < 0)
			throw newTRSException();
	}




	/**
	 * 设置单个逻辑类属性方法.
	 * @param strName String 属性名称
	 * @param bValue boolean 属性值
	 * @return boolean
	 * @exception TRSException 属性设置过程的各种异常.
	 */
	public boolean setBoolConfig(String strName, boolean bValue)throws TRSException
	{
		String _strValue = bValue ? "1" : "0";
		return setStrConfig(strName, _strValue);
	}

	/**
	 * 设置缓冲区路径方法.
	 * @param strTempPath String 临时缓存区的路径名
	 * @return void
	 */
	public void setBufferPath(String strTempPath)
	{
		TRSJNIV61.TRS_SetTempPath(m_hConnect, strTempPath);
	}

	/**
	 * 设置客户端当前的字符集.
	 * @param iCharset 字符集
	 * @param bShareMode 共享模式(未使用,总是以非共享模式设置)
	 * @return boolean 设置成功返回true
	 */
	public static boolean setCharset(int iCharset, boolean bShareMode)
	{
		return TRSJNIV61.TRS_SetCharset(iCharset,false);
	}

	/**
	 * 设置系统配置到服务器.<br>
	 * @return void
	 * @see TRSConnection#getConfig
	 * @see TRSConnection#initConfig
	 * @exception TRSException 当前连接不存在时
	 */
	public void setConfig()throws TRSException
	{
		int i,j;

		// 合成系统配置索引
		String _strConfigProperties = "";

		// 无效的配置属性
		if(m_oaSysConfig == null)
			return;
		for (i = 0;  i < m_oaSysConfig.length; i++)
		{
			if(m_oaSysConfig[i].strUpdate != null)
				_strConfigProperties += m_oaSysConfig[i].strName+"="+m_oaSysConfig[i].strUpdate+"\u0001";
		}

		// 合成知识词典属性串
		String[] _saKnowAssProperties = new String[4];

		// 确定知识词典类型,语言环境
		for (i = 0; i < 4; i++)
		{
			_saKnowAssProperties[i] = "LANGUAGE="+m_oaKnowAsses[i].iLanguage+"\u0001";
			if (m_oaKnowAsses[i].oaKnowAsses != null)
				for (j = 1; j < m_oaKnowAsses[i].oaKnowAsses.length; j++)
				{
					if(m_oaKnowAsses[i].oaKnowAsses[j].strUpdate != null)
						_saKnowAssProperties[i] += m_oaKnowAsses[i].oaKnowAsses[j].strName+"="+m_oaKnowAsses[i].oaKnowAsses[j].strUpdate+"\u0001";
				}
		}

		// 设置系统配置信息
		int _ret = TRSJNIV61.TRS_SetConfig(getHandle(), _strConfigProperties, _saKnowAssProperties);
		if (_ret < 0)
			throw newTRSException();
	}

	/**
	 * 设置服务器控制文件名方法.<br>
	 * @param strCtrlFileName String 控制文件名称
	 * @return void
	 */
	public void setControlFile(String strCtrlFileName)
	{
		TRSJNIV61.TRS_SetControlFile(m_hConnect, strCtrlFileName);
	}

	/**
	 * 设置调试状态的方法.<br>
	 * @param bIsDebug boolean 调试标志
	 * @return void
	 */
	public static void setDebug(boolean bIsDebug)
	{
		m_iDebugLevel = bIsDebug ? 1 : 0;
	}

	/**
	 * 设置单个数字类属性方法.
	 * @param strName String 属性名称
	 * @param iValue int 属性值
	 * @return boolean
	 * @exception TRSException 属性设置过程的各种异常.
	 */
	public boolean setIntConfig(String strName, int iValue)throws TRSException
	{
		// 属性转换为字符串
		String _strResult = String.valueOf(iValue);

		return setStrConfig(strName, _strResult);
	}

	/**
	 * 设置某种类型知识词典的词串.
	 * @param   iLanguage  语种(0x60-0x63, 0表示使用LANGUAGE配置)
	 * @param   strName     知识词典类型名(如SEGMENT/STOP/THESAURUS/SYNONYM/ANTONYM)
	 * @param   strValue    词典对应的串的内容
	 * @return boolean 成功返回true.
	 */
	public boolean setKnowAss(int iLanguage,String strName,String strValue)throws TRSException
	{
		int _iIndex;

		// 确定语种和知识词典类型
		if(iLanguage == 0)
			iLanguage = getIntConfig("LANGUAGE");
		if(iLanguage >= 0x60 && iLanguage <= 0x63)
		{
			_iIndex = iLanguage - 0x60;
			if(m_oaKnowAsses[_iIndex].oaKnowAsses == null)
				return false;
			for (int i = 0; i < m_oaKnowAsses[_iIndex].oaKnowAsses.length; i++)
				if (strName.equalsIgnoreCase(m_oaKnowAsses[_iIndex].oaKnowAsses[i].strName))
				{
					m_oaKnowAsses[_iIndex].oaKnowAsses[i].strUpdate = strValue;
					return true;
				}

			throw new TRSException("不存在的词典类型:"+strName);
		}
		else
			throw new TRSException("不存在的语言类型:"+iLanguage);
	}

	/**
	 * 设置管理操作选项方法.<br>
	 * @param chFieldSeperator char 字段分隔符(非0时同时作为插入/更新记录的字段分隔符)
	 * @param strMultiSep String 多值索引字段分隔符
	 * @param cUserGroup String 管理操作所相关的用户组名
	 * @param iSecurityCode int 密级
	 * @param iOutRecordID int 大于0时操作后返回插入/更新记录的ID号
	 * @exception TRSException 设置参数错误时
	 */
	public void setMaintOptions(char chFieldSeperator, String strMultiSep, String cUserGroup, int iSecurityCode, int iOutRecordID)throws TRSException
	{
		boolean _bOutRecordID = (iOutRecordID > 0)?true:false;
		int _ret = TRSJNIV61.TRS_SetMaintOptions(getHandle(), chFieldSeperator, strMultiSep, cUserGroup, iSecurityCode, _bOutRecordID);
		if (_ret < 0)
			throw newTRSException();
		else if (chFieldSeperator != 0)
			m_cDivider = chFieldSeperator;
	}

	/**
	 * 设置单个字符串类属性方法.
	 * @param strName String 属性名称
	 * @param strValue String 属性值
	 * @return boolean
	 * @exception TRSException 属性设置过程的各种异常.
	 */
	public boolean setStrConfig(String strName, String strValue)throws TRSException
	{
		if(m_oaSysConfig == null)
			return false;

		// 遍历所有系统属性
		for(int i = 0; i < m_oaSysConfig.length; i++)
		{
			if(strName.equalsIgnoreCase(m_oaSysConfig[i].strName))
			{
				m_oaSysConfig[i].strUpdate = strValue;
				return true;
			}
		}
		throw new TRSException("不存在的配置:"+strName);
	}

	/**
	 * 执行SELECT命令的方法.<br>
	 * 以相关度排序，使用缺省的查询选项和命中点选项.
	 * @param strSources   String 多个数据表组成的逻辑表字符串
	 * @param strWhere     String 查询串
	 * @param bContinue    boolean 是否前次查询相关
	 * @return  TRSResultSet 查询得到的记录和字段属性集合(TRSResultSet类定义)
	 */
	public TRSResultSet executeSelect(String strSources, String strWhere, boolean bContinue)throws TRSException
	{
		return executeSelect(strSources, strWhere, "RELEVANCE", "", null, 0, TRSConstant.TCE_OFFSET, bContinue);
	}

	/**
	 * 执行SELECT命令的方法.<br>
	 * @param strSources   String 多个数据表组成的逻辑表字符串
	 * @param strWhere     String 查询串
	 * @param strSortMethod String 排序方法
	 * @param strStat      String 查询结果的统计表达式
	 * @param strDefautCols String 查询结果附带输出字段名串
	 * @param iQueryOption int 查询的辅助选项
	 * @param iHitPointOption int 命中点选项
	 * @param bContinue    boolean 是否前次查询相关
	 * @return  TRSResultSet 查询得到的记录和字段属性集合(TRSResultSet类定义)
	 */
	public TRSResultSet executeSelect(String strSources, String strWhere, String strSortMethod, String strStat, String strDefautCols, int iQueryOption, int iHitPointOption, boolean bContinue)throws TRSException
	{
		if (strWhere != null)
			strWhere = strWhere.trim();
		else
			strWhere = "";

		// 对于相关查询，添加附加条件
		String _strCurWhere = strWhere;
		String _strLastWhere = "@" + String.valueOf(m_iLastResultID);

		if (bContinue && m_iLastResultID != 0) {
			if (_strCurWhere.length() == 0)
				_strCurWhere = _strLastWhere;
			else
				_strCurWhere = _strLastWhere + " AND (" + _strCurWhere + ")";
		}
		TRSResultSet _oRs = new TRSResultSet(this);
		_oRs.executeSelect(strSources, _strCurWhere, strSortMethod, strStat, strDefautCols, iQueryOption, iHitPointOption, false);

		// 保存最近一次的查询结果
		m_iLastResultID = _oRs.getResultID();
		return  _oRs;
	}

	/**
	 * 取词频查询的结果的方法.
	 * @param   strName     逻辑库名
	 * @param   strOwner    逻辑库组名
	 * @param   strExpr     查询表达式
	 * @return  TRSResultSet 查询得到的记录和字段属性集合(TRSResultSet类定义)
	 */
	public TRSResultSet executeSelectWord(String strName,String strOwner,String strExpr)throws TRSException
	{
		// 返回查询结果
		TRSResultSet _oRs = new TRSResultSet(this);
		_oRs.executeSelectWord(strName,strOwner,strExpr);
		return _oRs;
	}

	/**
	 * 取词频查询的结果的方法.
	 * @param   strName     逻辑库名
	 * @param   strOwner    逻辑库组名
	 * @param   strExpr     查询表达式
	 * @param   strClusterType 排序方法
	 * @param   iFreqPrune  剪枝限制
	 * @return  TRSResultSet 查询得到的记录和字段属性集合(TRSResultSet类定义)
	 */
	public TRSResultSet executeSelectWord(String strName,String strOwner,String strExpr,String strClusterType,int iFreqPrune)throws TRSException
	{
		// 返回查询结果
		TRSResultSet _oRs = new TRSResultSet(this);
		_oRs.executeSelectWord(strName,strOwner,strExpr,strClusterType,iFreqPrune);
		return _oRs;
	}

	/**
	 * 导入数据记录.
	 * @param   strName         逻辑库名
	 * @param   strOwner        逻辑库组名
	 * @param   strSrcFileName  源数据文件名
	 * @param   strCtrlFileName 控制文件名
	 * @param   bBatchMode      是否批处理方式
	 * @return RecordReport 记录报告.
	 * @exception TRSException 导入过程中的各种异常.
	 */
	public RecordReport loadRecords(String strName, String strOwner, String strSrcFileName, String strCtrlFileName, boolean bBatchMode)throws TRSException
	{
		// 删除先前的报表
		if(m_oLoadReport != null)
			deleteLoadReport();

		m_oLoadReport = new RecordReport();
		int _ret = TRSJNIV61.TRS_Admin_LoadRecords(getHandle(), strName, strOwner,
					strSrcFileName, strCtrlFileName, bBatchMode, null, m_oLoadReport);

		// 处理错误
		if (_ret < 0)
			throw newTRSException();
		else
			return m_oLoadReport;
	}

	/**
	 * 删除最近装载报告中的记录号文件和错误文件.<br>
	 * @return void
	 */
	private synchronized void deleteLoadReport()
	{
		File _fFile = null;
		RecordReport _oReportTemp = m_oLoadReport;

		if(_oReportTemp != null)
		{
			// 删除记录号文件
			String _sFileName = _oReportTemp.RecordIDFile;
			if(_sFileName != null && !_sFileName.equals(""))
			{
				_fFile = new File(_sFileName);
				if(_fFile.exists() && _fFile.isFile())
					_fFile.delete();
			}

			// 删除错误文件
			_sFileName = _oReportTemp.WrongFile;
			if(_sFileName != null && !_sFileName.equals(""))
			{
				_fFile = new File(_sFileName);
				if(_fFile.exists() && _fFile.isFile())
					_fFile.delete();
			}
			m_oLoadReport = null;
		}
	}

	/**
	 * 拷贝数据记录.
	 * @param   strDestName     目标逻辑库名
	 * @param   strDestOwner	目标逻辑库组名
	 * @param   strSrcName      源逻辑库名
	 * @param   strSrcOwner	    源逻辑库组名
	 * @param   strColumns      拷贝的字段
	 * @param   strWhereExpr    记录的限制条件串
	 * @param   strSortMethod   排序方法
	 * @param   bSyncIndex      是否同步索引
	 * @return RecordReport 记录报告.
	 * @exception TRSException 拷贝过程中的各种异常.
	 */
	public RecordReport copyRecords(String strDestName, String strDestOwner, String strSrcName, String strSrcOwner, String strColumns, String strWhereExpr, String strSortMethod, boolean bSyncIndex)throws TRSException
	{
		// 删除先前的报表
		if(m_oLoadReport != null)
			deleteLoadReport();

		m_oLoadReport = new RecordReport();
		int _ret = TRSJNIV61.TRS_Admin_CopyRecords(getHandle(), strDestName, strDestOwner,
					strSrcName, strSrcOwner, strColumns, strWhereExpr, strSortMethod, bSyncIndex, null, m_oLoadReport);

		// 处理错误
		if (_ret < 0)
			throw newTRSException();
		else
			return m_oLoadReport;
	}

	/**
	 * 备份指定数据库到指定设备方法.<br>
	 * @param strObjects String  将备份的库名列表
	 * @param strDevice String  输出的设备名串
	 * @return int  备份库的个数
	 */
	public int backup(String strObjects, String strDevice)throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_BackupDatabase(getHandle(), strObjects, strDevice);
		if (_ret < 0)
			throw newTRSException();
		else
			return _ret;
	}

	/**
	 * 当前连接下的数据库备份工作.<br>
	 * @param strDatabases String  将备份的数据库名
	 * @param strDevice String  输出的设备名串
	 * @return int  备份库的个数
	 * @see TRSConnection#backup
	 */
	public int backupDatabases(String strDatabases, String strDevice)throws TRSException
	{
		return backup(strDatabases,strDevice);
	}

	/**
	 * 删除记录方法.<br>
	 * @param strName String  数据仓库或逻辑表名
	 * @param strWhere String  删除记录的限制条件串
	 * @exception TRSException 删除失败.
	 * @return int  删除的记录个数
	 */
	public int executeDelete(String strName, String strOwner, String strWhere, boolean bFastEnable)throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_DeleteRecord(getHandle(), strName, strOwner, strWhere, bFastEnable);

		if (_ret < 0)
			throw newTRSException();
		else
		return _ret;
	}

	/**
	 * 增加记录方法.<br>
	 * @param strName String  数据仓库或逻辑表名
	 * @param strValues String  增加记录串
	 * @exception TRSException 增加失败.
	 * @return int   返回插入的记录ID.
	 */
	public int executeInsert(String strName, String strOwner, String strValues)throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_InsertRecord(getHandle(), strName, strOwner, strValues, m_cDivider);

		if (_ret <= 0)
			throw newTRSException();
		else
		return	_ret;
	}

	/**
	 * 更新记录方法.<br>
	 * @param strName String  数据仓库或逻辑表名
	 * @param strValues String  更新记录串
	 * @param strWhere String  更新记录的限制条件串
	 * @exception TRSException 更新失败.
	 * @return int  更新成功的记录个数
	 */
	public int executeUpdate(String strName, String strOwner, String strValues, String strWhere)throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_UpdateRecord(getHandle(), strName, strOwner, strValues, strWhere, m_cDivider);

		if (_ret < 0)
			throw newTRSException();
		else
			return _ret;
	}

	/**
	 * 恢复指定设备到数据库方法.
	 * @param strDirectory String  恢复到指定的目录
	 * @return int  恢复库的个数
	 */
	public int recover(String strObjects, String strDevice, String strDirectory)throws TRSException
	{
		// 进行恢复操作
		int _ret = TRSJNIV61.TRS_Admin_RecoverDatabase(getHandle(), strObjects, strDevice, strDirectory, false);

		if (_ret < 0)
			throw newTRSException();
		else
		return _ret;
	}

	/**
	 * 当前连接下的数据库恢复工作.<br>
	 * @param strDatabases String  将恢复的数据库名
	 * @param strDevice String 备份设备
	 * @param strDirectory String 恢复到的目录
	 * @return int  恢复库的个数
	 * @see TRSConnection#recover
	 */
	public int recoverDatabases(String strDatabases, String strDevice, String strDirectory)throws TRSException
	{
		return recover(strDatabases, strDevice, strDirectory);
	}

	/**
	 * 获取逻辑表信息方法.<br>
	 * @param strMatchExpr String  通配串
	 * @return TRSDataBase[] 逻辑表对象列表
	 * @see TRSDataBase#TRSDataBase
	 */
	public TRSDataBase [] getDataBases(String strMatchExpr)throws TRSException
	{
		return getDataBases(strMatchExpr,1,0);
	}

	/**
	 * 获取逻辑表信息方法.<br>
	 * @param strMatchExpr String  通配串
	 * @param iRightCode int 权限代码
	 * @return TRSDataBase[] 逻辑表对象列表
	 * @exception TRSException 获取过程发生异常
	 */
	public TRSDataBase [] getDataBases(String strMatchExpr, int iRightCode)throws TRSException
	{
		return getDataBases(strMatchExpr,1,iRightCode);
	}

	/**
	 * 获取逻辑表信息方法.<br>
	 * @param strMatchExpr String  通配串(为空时取"*.*")
	 * @param iUsedType int 库类型
	 * @param iEvent int 权限代码
	 * @return TRSDataBase[] 逻辑表对象列表
	 */
	public TRSDataBase [] getDataBases(String strMatchExpr, int iUsedType, int iEvent)throws TRSException
	{
		// 取得符合条件的逻辑表对象数组
		if (strMatchExpr == null || strMatchExpr.equals(""))
			strMatchExpr = "*.*";
		String [] _saBaseProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_DATABASE, iUsedType, strMatchExpr, null, iEvent);
		if (_saBaseProperties == null)
			throw newTRSException();

		int _iBaseCount = _saBaseProperties.length;
		TRSDataBase [] _oaBases = new TRSDataBase[_iBaseCount];
		for (int i = 0; i < _iBaseCount; i++)
			_oaBases[i] = new TRSDataBase(_saBaseProperties[i], this);

		return _oaBases;
	}

	/**
	 * 获取格式对照列表方法.<br>
	 * @param strMatchExpr String  通配串(为空时取"*")
	 * @return TRSFormat[] 系统定义的格式列表
	 */
	public TRSFormat [] getFormats(String strMatchExpr)throws TRSException
	{
		// 取得符合条件的格式对象数组
		if (strMatchExpr == null || strMatchExpr.equals(""))
			strMatchExpr = "*";
		String [] _saFormatProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_FORMAT, 0, strMatchExpr, null, 0);
		if (_saFormatProperties == null)
			throw newTRSException();

		int _iFormatCount = _saFormatProperties.length;
		TRSFormat [] _oaFormats = new TRSFormat[_iFormatCount];
		for (int i = 0; i < _iFormatCount; i++)
			 _oaFormats[i] = new TRSFormat(_saFormatProperties[i], this);

		return _oaFormats;
	}

	/**
	 * 获取指定参数的系统组信息列表方法.<br>
	 * @param strMatchExpr String  通配串(为空时取"*")
	 * @return TRSGroup[] 用户组类
	 * @see TRSGroup#TRSGroup
	 */
	public TRSGroup [] getGroups(String strMatchExpr)throws TRSException
	{
		// 取得符合条件的用户组对象数组
		if (strMatchExpr == null || strMatchExpr.equals(""))
			strMatchExpr = "*";
		String [] _saGroupProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_GROUP, 0, strMatchExpr, null, 0);
		if (_saGroupProperties == null)
			throw newTRSException();

		int _iGroupCount = _saGroupProperties.length;
		TRSGroup [] _oaGroups = new TRSGroup[_iGroupCount];
		for (int i = 0; i < _iGroupCount; i++)
			_oaGroups[i] = new TRSGroup(_saGroupProperties[i], this);

		return _oaGroups;
	}

	/**
	 * 获取视图列表方法.<br>
	 * @param strMatchExpr String  通配串
	 * @return TRSView[] 视图对象列表
	 */
	public TRSView [] getViews(String strMatchExpr)throws TRSException
	{
		return getViews(strMatchExpr,0);
	}

	/**
	 * 获取视图列表方法.<br>
	 * @param strMatchExpr String  通配串(为空时取"*.*")
	 * @param iRightCode int 权限代码
	 * @return TRSView[] 视图对象列表
	 * @exception TRSException 获取过程发生异常
	 */
	public TRSView [] getViews(String strMatchExpr, int iRightCode)throws TRSException
	{
		// 取得符合条件的视图对象数组
		if (strMatchExpr == null || strMatchExpr.equals(""))
			strMatchExpr = "*.*";
		String [] _saViewProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_VIEW, 0, strMatchExpr, null, iRightCode);
		if (_saViewProperties == null)
			throw newTRSException();

		int _iViewCount = _saViewProperties.length;
		TRSView [] _oaViews = new TRSView[_iViewCount];
		for (int i = 0; i < _iViewCount; i++)
			_oaViews[i] = new TRSView(_saViewProperties[i], this);

		return _oaViews;
	}

	/**
	 * 获取视图列表方法.<br>
	 * @param strMatchExpr String  通配串(为空时取"*.*")
	 * @param iViewType int 视图类型
	 * @param iRightCode int 权限代码
	 * @return TRSView[] 视图对象列表
	 * @exception TRSException 获取过程发生异常
	 */
	public TRSView [] getViews(String strMatchExpr, int iViewType, int iRightCode)throws TRSException
	{
		// 取得符合条件的视图对象数组
		if (strMatchExpr == null || strMatchExpr.equals(""))
			strMatchExpr = "*.*";
		String [] _saViewProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_VIEW, iViewType, strMatchExpr, null, iRightCode);
		if (_saViewProperties == null)
			throw newTRSException();

		int _iViewCount = _saViewProperties.length;
		TRSView [] _oaViews = new TRSView[_iViewCount];
		for (int i = 0; i < _iViewCount; i++)
			_oaViews[i] = new TRSView(_saViewProperties[i], this);

		return _oaViews;
	}

	/**
	 * 获取指定参数的系统用户信息列表方法.<br>
	 * @param strMatchExpr String  通配串(为空时取"*.*")
	 * @param iUserLevel int 用户类型
	 * @return TRSUser[] 用户类
	 * @see TRSUser#TRSUser
	 */
	public TRSUser [] getUsers(String strMatchExpr, int iUserLevel)throws TRSException
	{
		// 取得符合条件的用户对象数组
		if (strMatchExpr == null || strMatchExpr.equals(""))
			strMatchExpr = "*.*";
		String [] _saUserProperties = TRSJNIV61.TRS_GetObjectList(getHandle(), TRSConstant.TCE_USER, iUserLevel, strMatchExpr, null, 0);
		if (_saUserProperties == null)
			throw newTRSException();

		int _iUserCount = _saUserProperties.length;
		TRSUser [] _oaUsers = new TRSUser[_iUserCount];
		for (int i = 0; i < _iUserCount; i++)
			_oaUsers[i] = new TRSUser(_saUserProperties[i], this);

		return _oaUsers;
	}

	/**
	 * 取得系统动态统计信息方法.<br>
	 * @param iLevelOption int 统计的选项
	 * @return TRSSystemInfo[] 系统动态统计信息对象列表
	 * @exception TRSException 如果TRS_GetSystemInfo失败.
	 */
	public TRSSystemInfo [] getSystemInfos(int iLevelOption)throws TRSException
	{
		// 返回结果
		TRSSystemInfo [] _oaSysInfo = (TRSSystemInfo[])TRSJNIV61.TRS_GetSystemInfo(getHandle(), iLevelOption, TRSSystemInfo.class);
		if (_oaSysInfo == null)
			throw newTRSException();

		return _oaSysInfo;
	}

	/**
	 * 取后台线程组状态信息方法.<br>
	 * @param sGroupNames String  需获取信息的组名
	 * @param iGroupID int 组号
	 * @return TRSBackGroupInfo[] 后台线程组状态信息对象列表
	 * @exception TRSException 如果获取失败.
	 */
	public TRSBackGroupInfo [] getBackInfos(String sGroupNames, int iGroupID)throws TRSException
	{
		// 获取状态信息
		TRSBackGroupInfo [] _oaGroupInfo = (TRSBackGroupInfo [])TRSJNIV61.TRS_GetBackInfo(getHandle(), sGroupNames, iGroupID, TRSBackGroupInfo.class);
		if (_oaGroupInfo == null)
			throw newTRSException();
		else
			return _oaGroupInfo;
	}

	/**
	 * 获取元数据方法.<br>
	 * @return TRSMetaData 元数据对象
	 */
	public TRSMetaData getMetaData()throws TRSException
	{
		return new TRSMetaData(this);
	}

	/**
	 * 根据语言参数设置客户端字符集,该设置为所有连接对象所共享.<br>
	 * lang为1时使用字符集2,其它值使用字符集1.
	 * @return void
	 * @see TRSConnection#setCharset
	 */
	public static void setLang(int lang)
	{
		switch(lang)
		{
			case 0:
			setCharset(1, false);
			break;
			case 1:
			setCharset(2, false);
			break;
			default :
			setCharset(1, false);
			break;
		}
	}

	/**
	 * 取最近一次发生的错误.<br>
	 * @return String  错误说明(去掉以,分割的错误代码部分)
	 */
	public String getLastError()
	{
		String _strErrMsg = TRSJNIV61.TRS_GetLastError(m_hConnect);
		if(_strErrMsg != null)
		{
			int _iIndex = _strErrMsg.indexOf(',');
			if (_iIndex > 0)
				return _strErrMsg.substring(_iIndex + 1);
		}
		return _strErrMsg;
	}

	public long executePickRecord(String strSources, String strOwner, String strWhere, String strSortMethod, int StartRank, int LimitNum)throws TRSException
	{
		if (strWhere != null)
			strWhere = strWhere.trim();
		else
			strWhere = "";

		long iResult = TRSJNIV61.TRS_ExecutePickRecord(this.getHandle(), strSources, strOwner, strWhere, strSortMethod, StartRank, LimitNum,this);

		return iResult;
	}

	public TRSResultSet executePick(String strName, String strOwner, String strWhereExpr, String strSortMethod, int StartRank, int LimitNum)throws TRSException
	{
		if (strWhereExpr != null)
			strWhereExpr = strWhereExpr.trim();
		else
			strWhereExpr = "";
		TRSResultSet rs = new TRSResultSet(this);
		rs.executePick(strName,strOwner,strWhereExpr,strSortMethod,StartRank,LimitNum);

		return rs;
	}
}
