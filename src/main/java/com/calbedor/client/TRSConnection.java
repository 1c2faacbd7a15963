package com.calbedor.client;

import java.io.File;
import java.util.Vector;

/**
 * 连接数据库类
 * 负责客户端与服务器的连接， 以及从服务器上获得配置信息等操作。 
 */
public final class TRSConnection 
{
    
	/**
	 * 内部类，配置属性项
	 */
	private static class Property
	{
	    // 属性名称
	    String strName;
	    // 属性值
	    String strValue;
	    // 需要修改的属性值
	    String strUpdate;
	    
	    /**
	     * 构造方法
	     * @param _name 属性名称
	     * @param _value 属性值
	     * @param _update 需要修改的属性值
	     */
	    Property(String _name, String _value, String _update)
	    {
	    	// strUpdate holds a change staged for setConfig(), and null means nothing is pending.
	    	this.strName = _name;
	    	this.strValue = _value;
	    	this.strUpdate = _update;
	    }
	}
	
	/**
	 * 系统配置
	 */
	private static final String[] g_saSysConfig = 
		new String[]{"DATAPATHSET","TEMPPATH","BACKUPDEVICE","LANGUAGE","KNOWASSNUM",
	      "MAXLOGINTIME", "MINLOGINTIME","IDLESTARTCLOCK", "IDLEOVERCLOCK", "MEMORYSIZE", "MAXHISTSTEPS", 
		  "MAXSEARCHTIME", "MAXSORTRECORD", "MAXDOWNLOAD", "INDEXSTEM", "CASESENSITIVE", "IGNOREDIGIT"};
	
	/**
	 * 知识词典
	 */
	private static final String[] g_saKnowAsses =
		new String[]{"LANGUAGE","SEGMENT","STOP","THESAURUS","SYNONYM","ANTONYM"};
	
	/**
	 * 内部类，对应TRS_GetKnowAss JNI调用
	 */
	private static class KnowAss
	{
		 /**
		  * iLanguage is one of 0x60 to 0x63 and matches this slot's index plus 0x60.
		  */
		 int iLanguage;
		 Property[] oaKnowAsses;
	}
	
	/**
	 * A level above 0 means debug mode is on, and setDebug only ever writes 0 or 1.
	 */
	private static int m_iDebugLevel = 0;
	
	/**
	 * 域内数据分隔符 
	 */
	protected char m_cDivider = '\u00ff';  
      
	/**
	 * 联接句柄 
	 */
	protected volatile long m_hConnect = 0;
	
	/**
	 * 用户设置的中止标志,控制执行、插入、删除、修改、装载、拷贝操作,JNI中根据此自定义变量进行中止处理
	 */
	private volatile boolean m_bAbort = false;

	
	/**
	 * 主进度
	 */
	private long m_lMainProgress = 0;

	
	/**
	 * 子进度
	 */
	private long m_lSubProgress = 0;
	
	/**
	 * 操作静态回调函数模拟的变量
	 */
	private long m_hHook = 0;

	
	/**
	 * 最近一次查询的结果ID 
	 */
	private int m_iLastResultID = 0;

	/**
	 * 最后一次的装载报告
	 */
	private RecordReport m_oLoadReport = null;

	
	/**
	 * 记录打开的所有记录集
	 */
	private Vector m_vOpenedResultSet = new Vector();

	
	/**
	 * 服务器主机名
	 */
	private String m_sServerHost = "";

	
	/**
	 * 服务器端口号
	 */
	private String m_sServerPort = "";
	
	/**
	 * 当前用户名称
	 */
	private String m_sServerUser = "";

	
	
	/**
	 * 系统配置表
	 */
	private Property[] m_oaSysConfig = null;
	

	/**
	 * 知识词典表
	 */
	private KnowAss[] m_oaKnowAsses = new KnowAss[4];
	
	
	/**
	 * 删除上一次的装载报告
	 */   
	private synchronized void deleteLoadReport()
	{
		File _fFile = null;
		if (m_oLoadReport != null)
		{
			String _sFileName = m_oLoadReport.RecordIDFile;
			if (_sFileName != null && !(_sFileName.equals(""))) {
				_fFile = new File(_sFileName);
				if (_fFile.exists() && _fFile.isFile()) _fFile.delete();
			}
			_sFileName = m_oLoadReport.WrongFile;
			if (_sFileName != null && !(_sFileName.equals(""))) {
				_fFile = new File(_sFileName);
				if (_fFile.exists() && _fFile.isFile()) _fFile.delete();
			}
			m_oLoadReport = null;
		}
	}
	
	
	/**
	 * 取得句柄
	 * @return 取得的句柄
	 */
	protected long getHandle() throws TRSException
	{
		// Every native operation gets its handle through this method, so each one starts with the
		// abort flag cleared and both progress counters at zero. An abort() issued before an
		// operation begins is therefore cancelled by that operation's own call here.
		m_bAbort = false;
		m_lMainProgress = 0;
		m_lSubProgress = 0;
		if (m_hConnect == 0)
		{
			throw new TRSException("连接句柄为空!");
		}

		return m_hConnect;
	}
	
	/**
	 * 根据最后一条错误信息生成异常
	 * @return TRSException
	 */
	protected TRSException newTRSException()
	{
		// m_hConnect is read directly, not through getHandle(). This still works when a connect
		// just failed and left the handle at 0, and it leaves the abort flag and progress
		// untouched.
		String _strErrMsg = TRSJNIV61.TRS_GetLastError(m_hConnect);

		if (_strErrMsg == null) {
			return new TRSException("获取错误信息失败");
		}
		
		int _iErrCode = 0;
		// Messages are expected in the form "code,text". For "-15,text" the code is -15. With no
		// comma, a leading comma, or a non-numeric prefix, the code stays 0, and the full message
		// is kept either way.
		int _iIndex = _strErrMsg.indexOf(',');
		
		if (_iIndex > 0)
		{
			try {
				_iErrCode = Integer.parseInt(_strErrMsg.substring(0, _iIndex));
			}
			catch (NumberFormatException ex) {
			}
		}
		return new TRSException(_iErrCode, _strErrMsg);
	}
	
	private synchronized void closeAllResultSets()
	{
		// Each set is closed through close_internal, and the list is emptied once after the loop
		// rather than element by element.
		for(int i = 0; i < m_vOpenedResultSet.size();  ++i){
			((TRSResultSet) m_vOpenedResultSet.elementAt(i)).close_internal(); 
		}
		m_vOpenedResultSet.clear();
	}
	
	protected synchronized void addOpenedResultSet(TRSResultSet rs)
	{
		// Registering the same result set twice keeps a single entry.
		if (!m_vOpenedResultSet.contains(rs)) m_vOpenedResultSet.add(rs);
	}
	
	protected synchronized void removeOpenedResultSet(TRSResultSet rs)
	{
		if (m_vOpenedResultSet.contains(rs)) m_vOpenedResultSet.remove(rs);
	}
	
/**
 * 构造方法
 * @throws TRSException 产生获取自RTE的PendingException
 */
	public TRSConnection() throws TRSException 
	{
		super();
		// A nonzero status means the native library failed to load, so no connection object is
		// handed out. Status 1 means the library was not found, 2 that it was found but could not
		// be linked, and 3 a version mismatch.
		int _iErrCode = TRSJNIV61.getDLLErrorCode();

		switch (_iErrCode)
		{
		case 0: return;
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
		// This prints the runtime class name starting at its first '$'.
		final $VERSION.JAR3262$BEAN3262$API4002 ver= new $VERSION.JAR3262$BEAN3262$API4002();
	      String vs= ver.getClass().getName();
	 	     vs= vs.substring(vs.indexOf('$'));
	 	    System.out.println(vs);

	}

	/**
	 * 析构方法
	 * @throws Throwable
	 */
	protected void finalize() throws Throwable
	{
		// This is harmless on an already closed connection, because clean() returns at once when
		// the handle is 0.
		this.clean();
	}

	/**
	 * 设置Hook
	 */
	private synchronized void setCallBack()
	{
		// A hook is installed at most once while m_hHook is nonzero. A second call keeps the
		// existing one.
		if (m_hHook != 0) return;
		m_hHook = TRSJNIV61.TRS_InstallHook(m_hConnect, this);
	}

	/**
	 * 清除Hook
	 */
	private synchronized void  closeCallBack()
	{
		if(m_hHook == 0) return;
		// The hook is removed with the handle it was installed on. That is why clean() and close()
		// call this before TRS_Cleanup or TRS_Close and before m_hConnect is zeroed.
		TRSJNIV61.TRS_RemoveHook(m_hConnect, m_hHook);
		m_hHook = 0;
	}

	//Begin:Progress信息的获取机制
	/**
	 * 置一标志来终止执行、插入、删除、修改、装载、拷贝操作.
	 * <br>JNI中的操作将根据此标志终止线程
	 */
	public synchronized void abort()
	{
		// This only raises the flag, which the native side reads during the running operation. The
		// next getHandle() clears it.
		if (!m_bAbort) m_bAbort = true;
	}
	
	/**
	 * 获得主进度, 供显示实时进度提供调用
	 * @return 主进度
	 */
	public long getMainProgress()
	{
        return m_lMainProgress;
	}
	
	/**
	 * 获得子进度, 供显示实时进度提供调用 <br>
	 * @return 子进度
	 */
	public long getSubProgress()
	{
		return m_lSubProgress;
	}
	//End:Progress信息的获取机制
	
	/**
	 * 清楚句柄 清除本地方法库
	 * @return 成功时为true,否则为false
	 */
	public boolean clean()
	{
		if (m_hConnect == 0) {
		        return true;
	    }
		// The hook is removed and result sets are closed while the handle is still valid, and only
		// then is the native handle released. Host and port are kept, the user becomes null, and
		// the load report files are deleted last.
		closeCallBack();
		closeAllResultSets();
		TRSJNIV61.TRS_Cleanup(m_hConnect);
		m_hConnect = 0;
		m_bAbort = false;
		m_sServerUser = null;
		m_iLastResultID = 0;
		deleteLoadReport();
		return true;
	}
	
	
	
	/**
	 * 关闭句柄.<br>
	 * 如果既定服务器有连接，则断开。
	 * @return 是否成功
	 */
	public boolean close() 
	{
		if (m_hConnect == 0) {
			return true;
		}
		// This is the same teardown order as clean(), except the native handle is released with
		// TRS_Close.
		closeCallBack();
		closeAllResultSets();
		TRSJNIV61.TRS_Close(m_hConnect);
		m_hConnect = 0;
		m_bAbort = false;
		m_sServerUser = null;
		m_iLastResultID = 0;
		deleteLoadReport();
		return true;
	}

	/**
	 * 连接服务器
	 * @param strServerHost 服务器名或IP
	 * @param strServerPort 服务器端口
	 * @param strUserName 用户名称
	 * @param strPassWord 用户密码
	 * @return 成功时为true,否则为false
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public boolean connect(String strServerHost, String strServerPort, String strUserName, String strPassWord)
						throws TRSException
	{
		return connect(strServerHost, strServerPort, strUserName, strPassWord, null);
	}

	/**
	 * 连接服务器
	 * @param strServerHost 服务器名或IP
	 * @param strServerPort 服务器端口
	 * @param strUserName 用户名称
	 * @param strPassWord 用户密码
	 * @param strWebRemote 是否远程访问 
	 * @return 成功时为true,否则为false
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public boolean connect(String strServerHost, String strServerPort,
                       String strUserName, String strPassWord, String strWebRemote)
		throws TRSException
	{
	   // A live handle is released, its hook removed and its result sets closed first as clean()
	   // does, before a new one is opened. Going through getHandle() here also resets the abort
	   // flag and progress.
	   if(m_hConnect != 0)
	   {
		   closeCallBack();
		   closeAllResultSets();
		   TRSJNIV61.TRS_Cleanup(getHandle());		 
	   }
      m_hConnect = TRSJNIV61.TRS_Connect(strServerHost, strServerPort,
                                       strUserName, strPassWord, strWebRemote);
   	  // On failure m_hConnect is left at 0, so the object reads as closed, and the error text is
   	  // fetched with that zero handle.
   	  if (m_hConnect == 0) {
   	     throw newTRSException();
      }
      setCallBack();
      // User, host and port are recorded only after a successful connect.
      m_sServerUser = strUserName;
      m_sServerHost = strServerHost;
      m_sServerPort = strServerPort;
      return true;
  }
	
	/**
	 * 重新连接服务器
	 * @param strServerHost 服务器名
	 * @param strServerPort 端口号
	 * @param strLicenceCode 许可码
	 * @return 成功时为true,否则为false
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public boolean reconnect(String strServerHost, String strServerPort, String strLicenceCode)
						throws TRSException
	{
		return reconnect(strServerHost,strServerPort,null,strLicenceCode);
	}
	
	/**
	 * 重新连接服务器
	 * @param strServerHost 服务器名 
	 * @param strServerPort 端口号
	 * @param strWebRemote 是否远程访问 
	 * @param strLicenceCode 许可码
	 * @return 成功时为true,否则为false
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public boolean reconnect(String strServerHost, String strServerPort,String strWebRemote, String strLicenceCode)
		throws TRSException {
		if (m_hConnect != 0) {
			closeCallBack();
			closeAllResultSets();
			TRSJNIV61.TRS_Cleanup(getHandle());		 
		}

		// Reconnection passes no user name or password, and the stored user, host and port are
		// left as they were.
		m_hConnect = TRSJNIV61.TRS_Reconnect(strServerHost, strServerPort, null, null,
				   							 strWebRemote, strLicenceCode);

		if (m_hConnect == 0) {
			throw newTRSException();
		}

		setCallBack();

		// The part after the last '.' of the licence code is taken as the last result ID, so
		// "x.42" sets 42. A suffix that is not a decimal integer makes parseInt throw
		// NumberFormatException after the new handle is already set.
		if (strLicenceCode != null) {
			// 许可码最后一个'.'之后为最近一次查询的结果ID
			int flagpos = strLicenceCode.lastIndexOf(".");
			if (flagpos != -1) {
				m_iLastResultID = Integer.parseInt(strLicenceCode.substring(flagpos + 1));
			}
		}

		return true;
	}
	
	
	/**
	 * 重置句柄
	 * @param iResetFlag 重置标志 
	 * @return 连接句柄有效时为true,否则为false
	 */
	public boolean reset(int iResetFlag)
	{
		if (this.m_hConnect != 0){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 是否关闭
	 * @return 是否关闭
	 */
	public boolean isClosed()
	{
		if (m_hConnect == 0) return true;
		return false;
	}
	/**获取字符集
	 * @param bDefault 是否获取默认字符集
	 * @return 字符集代码
	 */
	public static int getCharset(boolean bDefault) 
	{
	   return TRSJNIV61.TRS_GetCharset(bDefault);
	}
	
	/**
	 * 获得当前用户名称
	 * @return 当前用户名称
	 */
	public String getCurrUser()
    {
      return m_sServerUser;
	}
	
    /**
     * 获得服务器名或IP
     * @return 服务器名或IP
     * @throws TRSException 产生获取自RTE的PendingException
     */
    public String getServerHost() throws TRSException
    {
        return m_sServerHost;
    }

    /**
     * 获得服务器端口号
     * @return 服务器端口号
     * @throws TRSException 产生获取自RTE的PendingException
     */
    public String getServerPort() throws TRSException
    {
        return m_sServerPort;
    }
	/**
	 * 获得系统参数信息
	 * @throws TRSException RTE有系统错误产生该Exception
	 */
	public void getConfig() throws TRSException 
	{
		//获取系统配置
		String _strConfigProperties =  TRSJNIV61.TRS_GetConfig(getHandle());
		// An empty configuration string is treated as a server error, the same as null.
		if (_strConfigProperties == null || _strConfigProperties.equals("")) {
			throw newTRSException();
		}
		
		//获取知识词典设置
		String[] _saKnowAssProperties = TRSJNIV61.TRS_GetKnowAss(getHandle());
		if (_saKnowAssProperties == null) {
			throw newTRSException();
		}
		
		String[] _saPropertySplits;
		
		String _strName;
		String _strValue;
		int _iEnd;
        
		//初始化系统配置信息
		m_oaSysConfig = new Property[g_saSysConfig.length];
		for (int i = 0; i < g_saSysConfig.length; i++)
		{
			m_oaSysConfig[i] = new Property(g_saSysConfig[i], "", null);
		}
		
		_saPropertySplits = TRSUtils.split(_strConfigProperties, "\001");
		if (_saPropertySplits == null)
		{
			throw new TRSException("配置属性串切分错误!");
		}
		// Entries are separated by '\001', and each one is split at its first '=', so a value may
		// itself contain '='. "MAXDOWNLOAD=1000" sets MAXDOWNLOAD to "1000". Names are matched
		// ignoring case, and unknown names or entries without '=' are skipped.
		for (int i = 0; i < _saPropertySplits.length; i++)
		{
			_strName = "";
			_strValue = "";
			_iEnd = _saPropertySplits[i].indexOf("=");
			if (_iEnd != -1)
			{
				_strName = _saPropertySplits[i].substring(0, _iEnd);
				_strValue = _saPropertySplits[i].substring(_iEnd + 1);
				for (int j = 0; j < m_oaSysConfig.length; j++)
				{
					if (_strName.equalsIgnoreCase(m_oaSysConfig[j].strName)) {
						m_oaSysConfig[j].strValue = _strValue;
						break;
					}
				}
			}
		}

		//初始化知识词典信息
		for (int i = 0; i < 4; i++)
		{
			m_oaKnowAsses[i] = new KnowAss();
			// The four slots hold languages 0x60 to 0x63, and a language's slot index is its code
			// minus 0x60.
			m_oaKnowAsses[i].iLanguage = 0x60 + i;
			m_oaKnowAsses[i].oaKnowAsses = new Property[g_saKnowAsses.length];

			for (int j = 0; j < g_saKnowAsses.length; j++)
			{
				m_oaKnowAsses[i].oaKnowAsses[j] = new Property(g_saKnowAsses[j], "", null);
			}
		}
		String[] _sKnowValues; 
		String[] _strKnowLang;
		int _iKnowLang;
		for (int i = 0; i < _saKnowAssProperties.length; i++)
		{
		   _saPropertySplits = TRSUtils.split(_saKnowAssProperties[i], "\001");
		   if (_saPropertySplits == null)
		   {
		       throw new TRSException("知识词典属性串切分错误!");
		   }
		   // The language of each dictionary string is found first by a LANGUAGE entry written in
		   // decimal. "LANGUAGE=98" means 0x62, which is slot 2. Without such an entry the
		   // language stays 0, and the range check below rejects the string if it has any entries.
		   _iKnowLang = 0;
		   for (int j = 0; j < _saPropertySplits.length; j++)
           {
               _strKnowLang = TRSUtils.split(_saPropertySplits[j], "=");
               if (_strKnowLang != null) {
               	if ((_strKnowLang.length == 2)
   						&& (_strKnowLang[0].equalsIgnoreCase("LANGUAGE"))) {
   					_iKnowLang = Integer.parseInt(_strKnowLang[1]);
   					break;
   				}
               }
           }

		   for (int k = 0; k < _saPropertySplits.length; k++)
		   {
			  _sKnowValues = TRSUtils.split(_saPropertySplits[k], "=");
			  if (_sKnowValues == null)
			   {
				   throw new TRSException("知识词典属性串切分错误!");
			   }
		   
			  if ((_iKnowLang < 0x60) || (_iKnowLang > 0x63))
			  {
				  throw new TRSException("错误的语言类型!");
			  }
		
			  //将获取到的知识词典信息放到m_oaKnowAsses
			  for (int m = 0; m < m_oaKnowAsses[_iKnowLang - 0x60].oaKnowAsses.length; m++)
			  {
				  // Only exact name=value pairs are stored. The LANGUAGE entry itself also lands
				  // in the slot's LANGUAGE property.
				  if ((_sKnowValues[0].equalsIgnoreCase(m_oaKnowAsses[_iKnowLang - 0x60].oaKnowAsses[m].strName))
				   && (_sKnowValues.length == 2))
				  {
					  m_oaKnowAsses[_iKnowLang - 0x60].oaKnowAsses[m].strValue = _sKnowValues[1];
					  break;
				  }
			  }
		   }
		}
	}
	
	/**
	 * 获取指定配置名称的值(字符类型)
	 * @param strName 配置名称
	 * @return strName指定配置名称的值
	 * @throws TRSException 不存在的配置时产生该Exception
	 */
	public String getStrConfig(String strName) throws TRSException
	{
		String _strResult = "";
		
		if ((strName == null) || (strName.equals("")))
		{
			throw new TRSException("属性名称为空!");
		}
		
		// This requires getConfig() or initConfig() to have run first, because m_oaSysConfig is
		// null until then. The value returned is the one last read from the server, not one staged
		// by setStrConfig.
		for (int i = 0; i < m_oaSysConfig.length; i++)
		{
			if (strName.equalsIgnoreCase(m_oaSysConfig[i].strName)) {
				_strResult = m_oaSysConfig[i].strValue;
				return _strResult;
			}
		}
		throw new TRSException("不存在的配置:" + strName);
	}
	
	/**
	 * 获取指定配置名称的值(整型类型)
	 * @param strName：配置名称
	 * @return strName指定配置名称的值
	 * @throws TRSException 不存在的配置时产生该Exception
	 */
	public int getIntConfig(String strName) throws TRSException
	{
		try
    	{
    		String _strResult = getStrConfig(strName);
    		// A setting the server did not send is still "", which fails here and is reported as
    		// not being an integer.
    		return Integer.parseInt(_strResult);
    	}
    	catch (NumberFormatException ex)
    	{
    		throw new TRSException("配置" + strName + "不是整数类型");
    	}
	}
	
	/**
	 * 获取指定配置名称的值(逻辑类型)
	 * @param strName：配置名称
	 * @return strName指定配置名称的值
	 * @throws TRSException 不存在的配置时产生该Exception
	 */
	public boolean getBoolConfig(String strName) throws TRSException
	{
		try
		{
			String _strResult = getStrConfig(strName);
			// Only "TRUE" in any case, or "1", counts as true, so an empty or unknown value reads
			// as false. This matches the "1" and "0" written by setBoolConfig.
			if ((_strResult.equalsIgnoreCase("TRUE")) || (_strResult.equals("1")))
			{
				return true;
			}
			else{
				return false;
			}
		}
		catch (NumberFormatException ex)
		{
			throw new TRSException("配置" + strName + "不是逻辑类型");
		}
	}
	
	/**
	 * 获取知识词典属性
	 * @param iLanguage 语言类型,0为当前默认语言
	 * @param strKnowType 知识词典类型
	 * @return 知识词典属性
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public String getKnowAss(int iLanguage, String strKnowType) throws TRSException 
	{
		// Language 0 is resolved through the LANGUAGE system setting. That setting must be a
		// decimal from 96 to 99, which is 0x60 to 0x63.
		if (iLanguage == 0) iLanguage = getIntConfig("LANGUAGE");
		if ((iLanguage < 0x60) || (iLanguage > 0x63))
			throw new TRSException("错误的语言类型!");
		for (int i = 0; i < m_oaKnowAsses[iLanguage - 0x60].oaKnowAsses.length; i++)
		{
			if (strKnowType.equalsIgnoreCase(m_oaKnowAsses[iLanguage - 0x60].oaKnowAsses[i].strName))
			{
				return m_oaKnowAsses[iLanguage - 0x60].oaKnowAsses[i].strValue;
			}
		}
		throw new TRSException("错误的知识词典类型!");
	}
	
	/**
	 * 获取许可说明
	 * @return 许可说明
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public String getLicenceCode() throws TRSException
	{
		String _strLicenceCode = TRSJNIV61.TRS_GetLicenceCode(getHandle());
		if (_strLicenceCode == null){
		   throw newTRSException();
		}
		return _strLicenceCode;
	}
			
	/**
	 * 获取全文字段统计信息
	 * @param strDBName 数据库名称
	 * @param iColumn 字段id
	 * @return 字段统计属性
	 * @see com.calbedor.client.TRSConnection#getStatCol(String,String)
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSColProperty getStatCol(String strDBName, int iColumn)
		throws TRSException
	{
		// A column number is addressed as "@n", so column 3 becomes "@3".
		String _strCol = "@" + String.valueOf(iColumn);
		return getStatCol(strDBName, _strCol);
	}
	
	/**
	 * 获取全文字段统计信息
	 * @param strDBName 数据库名称
	 * @param strColumnName 字段名称
	 * @return 字段统计属性
	 * @see com.calbedor.client.TRSConnection#getStatCol(String,int)
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSColProperty getStatCol(String strDBName, String strColumnName)
		throws TRSException
	{
		String _strStatColProperties = TRSJNIV61.TRS_Admin_StatCol(getHandle(), strDBName, strColumnName);
		if (_strStatColProperties == null){
			throw newTRSException();
		}
		
		String[] _saPropertySplits = TRSUtils.split(_strStatColProperties, "\001");
		if (_saPropertySplits == null)
		{
			throw new TRSException("切分字段统计属性字符串失败!");
		}
		
		TRSColProperty _oColStat = new TRSColProperty();
		_oColStat.IndexMinus = TRSUtils.getIntPropertValue(_saPropertySplits, "INDEXMINUS");
		_oColStat.IndexSize = TRSUtils.getIntPropertValue(_saPropertySplits, "INDEXSIZE");
		_oColStat.strIndexPath = TRSUtils.getStrPropertValue(_saPropertySplits, "INDEXPATH");
		_oColStat.strColumn = TRSUtils.getStrPropertValue(_saPropertySplits, "COLUMN");
		
		return _oColStat;
	}
	
	/**
	 * 获取表统计信息
	 * @param strDBName 数据库名称
	 * @return 数据库统计属性
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSDataProperty getStatDatabase(String strDBName) throws TRSException
	{
		String _strStatBaseProperties = TRSJNIV61.TRS_Admin_StatDatabase(getHandle(), strDBName);
		if (_strStatBaseProperties == null){
			throw newTRSException();
		}
		
		String[] _saPropertySplits = TRSUtils.split(_strStatBaseProperties, "\001");
		if (_saPropertySplits == null)
		{
			throw new TRSException("切分数据库统计属性字符串失败!");
		}
		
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
	 * 获取版本信息
	 * @param strPart 获取信息类型,JNIID获取jni版本,Bean获取Bean组件版本,Full获取全版本
	 * @return 当前的版本信息
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public String getVersion(String strPart) throws TRSException
	{
		// The JNIID and Bean versions need no connection, but Full does. Any other part name
		// returns null instead of throwing.
		if (strPart.equalsIgnoreCase("JNIID"))
		{
			return String.valueOf(TRSJNIV61.TRS_GetJNIVersion());
		}
		if (strPart.equalsIgnoreCase("Bean"))
		{
			return String.valueOf(TRSJNIV61.getBeanVersion());
		}
		if (strPart.equalsIgnoreCase("Full"))
		{
			String _strFullVersion = TRSJNIV61.TRS_GetFullVersion(getHandle());
			if (_strFullVersion == null){
				throw newTRSException();
			}
			return _strFullVersion;
		}
		return null;
	}
	
	/**
	 * 初始化本地配置缓存
	 */
	public void initConfig()
	{
		// The system table is created only if it is missing. Otherwise its values are kept and
		// only the staged changes are dropped.
		if (m_oaSysConfig == null) 
		{
			m_oaSysConfig = new Property[g_saSysConfig.length];
			for (int i = 0; i < g_saSysConfig.length; i++)
			{
				m_oaSysConfig[i] = new Property(g_saSysConfig[i], "", null);
			}
		}
		for (int i = 0; i < m_oaSysConfig.length; i++)
		{
			m_oaSysConfig[i].strUpdate = null;
		}
	  
		for (int i = 0; i < 4; i++)
		{
			// A language slot is created only if it is missing, so dictionary values read by
			// getConfig are kept.
			if (m_oaKnowAsses[i] == null)
				m_oaKnowAsses[i] = new KnowAss();
			if (m_oaKnowAsses[i].oaKnowAsses == null)
			{
				m_oaKnowAsses[i].iLanguage = 0x60 + i;
				m_oaKnowAsses[i].oaKnowAsses = new Property[g_saKnowAsses.length];
				for (int j = 0; j < g_saKnowAsses.length; j++)
				{
					m_oaKnowAsses[i].oaKnowAsses[j] = new Property(g_saKnowAsses[j], "", null);
				}
			}
			for (int j = 0; j < m_oaKnowAsses[i].oaKnowAsses.length; j++)
			{
				m_oaKnowAsses[i].oaKnowAsses[j].strUpdate = null;
			}
		}
	}

	
	/**
	 * 是否联接到服务器
	 * @return 成功时为true,否则为false
	 */
	public boolean isAccess()
	{
		if (m_hConnect != 0) return true;
		return false;
	}

	
	/**
	 * 是否已在调录期间
	 * @return 是否已在调录模式期间
	 */
	public static boolean isDebug()
	{
		if (m_iDebugLevel > 0) return true;
		return false;
	}
	
	
	/**
	 * 检测许可码是否有效
	 * @return 许可码是否有效
	 */
	public boolean isValid()
	{
		return TRSJNIV61.TRS_TestLicenceCode(m_hConnect);
	}

	/**
	 * 判断与服务器的访问连接是否存在
	 * @return 存在则为true,否则为false
	 */
	public boolean JudgeAccessServer()
	{
		if (this.m_hConnect != 0)
			return true;
		return false;
	}
	
	/**
	 * 判断与数据库是否连接
	 * @return 存在则为true,否则为false
	 */
	public boolean JudgeConnection()
	{
		if (this.m_hConnect != 0)
			return true;
		return false;
	}
	
	/**
	 * 获取所有关键词的名称
	 * @return 关键词名称列表
	 */
	public String[] keys()
	{
		// A copy is returned, so callers cannot change the fixed name list.
		String[] _saKeys = new String[g_saSysConfig.length];
		for (int i = 0; i < _saKeys.length; i++)
		{
			_saKeys[i] = g_saSysConfig[i];
		}
		return _saKeys;
	}
	
	/**
	 * 获取所有关键词( 关键词=关键词值, 以String[]形式返回 )
	 * @return 关键词列表
	 */
	public String[] list()
	{
		// This returns null until a configuration table exists. Entries have the form "NAME=value"
		// and show read values, not staged ones.
		if (m_oaSysConfig == null) return null;
	  
		String[] _saList = new String[m_oaSysConfig.length];
		for (int i = 0; i < _saList.length; i++)
		{
			_saList[i] = m_oaSysConfig[i].strName + "=" + m_oaSysConfig[i].strValue;
		}
 	 	return _saList;
	}
	
	/**
	 * 设置自动扩展属性
	 * @param strThesaurus：扩展词的优先级为主题词义项
	 * @param strSynonym：扩展词的优先级为同义词义项
	 * @param strAntonym：扩展词的优先级为反义词义项
	 * @param iOptionMask：用数字来表示每项的选择状态
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public void setAutoExtend(String strThesaurus, 
                                String strSynonym, 
								String strAntonym, 
                                int iOptionMask)
						throws TRSException
	{
		int _ret = TRSJNIV61.TRS_SetAutoExtend(getHandle(), strThesaurus,
				                                strSynonym, strAntonym, iOptionMask);
		if (_ret < 0)
		{
			throw newTRSException();
		}
	}

	/**
	 * 设置连接选项
	 * @param strOptionName：选项名
	 * @param strOptionValue：选项值
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public void SetExtendOption(String strOptionName, String strOptionValue)
						throws TRSException
	{
		int _ret = TRSJNIV61.TRS_SetConnectOption(getHandle(),strOptionName, strOptionValue);
		if (_ret < 0)
		{
			throw newTRSException();
		}
	}

	/**
	 * 设置指定配置名称值(逻辑类型)
	 * @param strName 设置名称
	 * @param bValue 设置值
	 * @return 成功时为true,否则为false
	 * @throws TRSException 不存在的配置时产生该Exception
	 */
	public boolean setBoolConfig(String strName, boolean bValue) throws TRSException
	{
		// Booleans are stored as "1" and "0", which getBoolConfig reads back as true and false.
		String _strValue = bValue ? "1" : "0";
		return setStrConfig(strName, _strValue);
	}

	/**
	 * 设置缓冲区路径
	 * @param strTempPath String 缓冲区路径
	 */
	public void setBufferPath(String strTempPath)
	{
		TRSJNIV61.TRS_SetTempPath(m_hConnect, strTempPath);
	}

	/**
	 * 设置字符集
	 * @param iCharset 字符集代码
	 * @param bShareMode 是否为共享模式(未使用)
	 * @return 成功时为true,否则为false
	 */
	public static boolean setCharset(int iCharset, boolean bShareMode)
	{
		return TRSJNIV61.TRS_SetCharset(iCharset, false);
	}
	
	/**
	 * 提交对系统和知识词典属性的设置<br>
	 * 设置了系统设置或知识词典参数之后必须执行本方法才能使其生效, 才能从数据库获得新设置的参数
	 * @throws TRSException 不存在的配置时产生该Exception
	 */
	public void setConfig() throws TRSException
	{
		String _strConfigProperties = "";
		
		// Nothing is sent if no configuration table exists.
		if (m_oaSysConfig == null) return;

		for (int i = 0; i < m_oaSysConfig.length; i++)
		{
			// Only settings with a staged value are sent, each as "NAME=value\001", for example
			// "MAXDOWNLOAD=500\001". Staged values are not cleared afterwards, so a later call
			// sends them again.
			if (m_oaSysConfig[i].strUpdate != null)
			{
				_strConfigProperties = _strConfigProperties + (m_oaSysConfig[i].strName
        										   + "=" + m_oaSysConfig[i].strUpdate + "\001");
			}
		}
		// This needs all four language slots filled by getConfig() or initConfig().
		String[] _saKnowAssProperties = new String[4];
		for (int i = 0; i < 4; i++)
		{
			// Each language string always begins with its own code in decimal, for example
			// "LANGUAGE=96\001".
			_saKnowAssProperties[i] = "LANGUAGE=" + m_oaKnowAsses[i].iLanguage + "\001";
			if (m_oaKnowAsses[i].oaKnowAsses != null)
			{
				// This starts at 1 because index 0 of g_saKnowAsses is LANGUAGE, which is already
				// written above.
				for (int j = 1; j < m_oaKnowAsses[i].oaKnowAsses.length; j++)
				{
					if (m_oaKnowAsses[i].oaKnowAsses[j].strUpdate != null)
					{
					    _saKnowAssProperties[i] = _saKnowAssProperties[i] + 
	                                              (m_oaKnowAsses[i].oaKnowAsses[j].strName + "=" + m_oaKnowAsses[i].oaKnowAsses[j].strUpdate + "\001");
					}
				}
			}
		}
		int _ret = TRSJNIV61.TRS_SetConfig(getHandle(), _strConfigProperties, _saKnowAssProperties);
		if (_ret < 0){
			throw newTRSException();
		}
	}
	
	/**
	 * 设置控制文件路径
	 * @param strControlFilePath String 控制文件路径
	 */
	public void setControlFile(String strControlFilePath)
	{
		TRSJNIV61.TRS_SetControlFile(m_hConnect,strControlFilePath);
	}
	

	/**
	 * 设置是否处于调录状态
	 * @param bIsDebug 调录状态标志
	 */
	public static void setDebug(boolean bIsDebug)
	{
		m_iDebugLevel = (bIsDebug ? 1 : 0);
	}
	
	/**
	 * 设置指定配置名称值(整型类型)
	 * @param strName 设置名称
	 * @param iValue 设置值
	 * @return 成功时为true,否则为false
	 */
	public boolean setIntConfig(String strName, int iValue) throws TRSException 
	{
		return setStrConfig(strName, String.valueOf(iValue));
	}
	
	/**
	 * 修改知识词典配置值
	 * @param iLanguage 语言类型,0为当前默认语言
	 * @param strKnowType 词典类型
	 * @param strName 属性名
	 * @return 成功时为true,否则为false
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public boolean setKnowAss(int iLanguage, String strKnowType, String strName) throws TRSException
	{
		// Language 0 is resolved through the LANGUAGE system setting, in the same way as
		// getKnowAss.
		if (iLanguage == 0) iLanguage = getIntConfig("LANGUAGE");
		if ((iLanguage >= 0x60) && (iLanguage <= 0x63))
		{
			int _iIndex = iLanguage - 0x60;
			if (m_oaKnowAsses[_iIndex].oaKnowAsses == null) return false;

			for (int i = 0; i < m_oaKnowAsses[_iIndex].oaKnowAsses.length; i++)
			{
				if (strKnowType.equalsIgnoreCase(m_oaKnowAsses[_iIndex].oaKnowAsses[i].strName))
				{
					// The new value is only staged, and getKnowAss keeps returning the old one
					// until setConfig() and getConfig() have run.
					m_oaKnowAsses[_iIndex].oaKnowAsses[i].strUpdate = strName;
					return true;
				}
			}
			throw new TRSException("不存在的词典类型:" + strKnowType);
		}
		else{
			throw new TRSException("不存在的语言类型:" + iLanguage);
		}
	}

	/**
	 * 设置录入环境
	 * @param cColumnSep char 分隔符
	 * @param strMultiSep String 多值分隔符
	 * @param strUserGroup String 用户组名
	 * @param iSecurityCode int 安全码
	 * @param iOutRecordID int 0按指定格式输出,1按recordid升序输出
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public void setMaintOptions(char cColumnSep, 
                                String strMultiSep, 
                                String strUserGroup,
								int iSecurityCode, 
                                int iOutRecordID)
									throws TRSException 
    {
		// Any positive iOutRecordID selects output by ascending record ID.
		boolean _bOutRecordID = iOutRecordID > 0;
		int _ret = TRSJNIV61.TRS_SetMaintOptions(getHandle(), cColumnSep, strMultiSep,
									             strUserGroup, iSecurityCode, _bOutRecordID);
		if (_ret < 0) {
			throw newTRSException();
		}
		if (cColumnSep != '\0'){
			  m_cDivider = cColumnSep;
		}
	}
	
	
	/**
	 * 设置指定配置名称的值(字符类型)
	 * @param strName 设置名称
	 * @param strValue 设置值
	 * @return 成功时为true,否则为false
	 * @throws TRSException 不存在的配置时产生该Exception 
	 */
	public boolean setStrConfig(String strName, String strValue) throws TRSException 
	{
		// This only stages the value, which reaches the server through setConfig(). It returns
		// false instead of throwing while no table has been loaded.
		if (m_oaSysConfig == null) return false;
		for (int i = 0; i < m_oaSysConfig.length; i++)
		{
			if (strName.equalsIgnoreCase(m_oaSysConfig[i].strName))
			{
				m_oaSysConfig[i].strUpdate = strValue;
				return true;
			}
		}
		throw new TRSException("不存在的配置:" + strName);
	}
	
	
	/**
	 * 通过指定数据库名和表达式以及数据库相关的扩充属性来检索记录
	 * @param strSources 数据库名称
	 * @param strWhere 表达式
	 * @param bContinue 是否在前一记录集结果内进行查询
	 * @return 记录集对象
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSResultSet executeSelect(String strSources, String strWhere, boolean bContinue)
	                                    throws	TRSException
	{
	    // The defaults are relevance sorting, no statistics, no default columns and option 0.
	    return executeSelect(strSources, strWhere, "RELEVANCE", "", null, 
	                         0, 0x73, bContinue);
	}
	
	/**
	 * 通过指定数据库名和表达式以及数据库相关的扩充属性来检索记录
	 * @param strSources 数据库名称
	 * @param strWhere 表达式
	 * @param strSortMethod 排序方法
	 * @param strStat 对某一字段进行统计定义
	 * @param strDefautCols 缺省显示字段
	 * @param iOption 选项
	 * @param iHitPointType 命中点标志
	 * @param bContinue 是否在前一记录集结果内进行查询
	 * @throws TRSException 获得执行抛出的PendingException
	 * @return 合法时记录的记录集对象
	 */
	public TRSResultSet executeSelect(String strSources, String strWhere,
	                                    String strSortMethod, String strStat,
	                                    String strDefautCols, int iOption,
	                                    int iHitPointType, boolean bContinue)
	        throws TRSException
	{
	    // To narrow a previous result, its ID is wrapped as "@<id>" and the new condition is ANDed
	    // onto it. With last ID 7 and "a=b" this gives "@7 AND (a=b)", and with an empty condition
	    // just "@7". When no result exists yet (ID 0), bContinue has no effect.
	    String _strCurWhere = (strWhere != null) ? strWhere.trim() : "";
	    String _strLastWhere = "@" + String.valueOf(m_iLastResultID);
	    if (bContinue && m_iLastResultID != 0) {
	        if (_strCurWhere.length() == 0) 
	        	_strCurWhere = _strLastWhere;
	        else
	        	_strCurWhere = _strLastWhere + " AND (" + _strCurWhere + ")";
	    }
	    TRSResultSet _oRs = new TRSResultSet(this);
	    // Chaining has already been done above, so the result set is always told not to continue.
	    _oRs.executeSelect(strSources, _strCurWhere, strSortMethod, strStat,
	                         strDefautCols, iOption, iHitPointType, false);
	    // Every select replaces the remembered result ID, even one run with bContinue false. A
	    // later continued query narrows this result, not an older one.
	    m_iLastResultID = _oRs.getResultID();
	    return _oRs;
	}
	
	/**
	 * 获得满足条件的词，并存放到一张临时表里
	 * @param strName 结果词语临时表的名称，可包含有效数据库名, 如: consult.系统系统(latest版本)
	 * @param strOwner 结果词语临时表的所有者
	 * @param strExpr 检索表达式
	 * @return 记录集
	 * @throws TRSException 执行获得检索结果出错时产生的Exception
	 */
	public TRSResultSet executeSelectWord(String strName, String strOwner,
	                                        String strExpr) throws TRSException
	{
	    TRSResultSet _oRs = new TRSResultSet(this);
	    _oRs.executeSelectWord(strName, strOwner, strExpr); 
	    
	    return _oRs;
	}
	
	/**
	 * 获得满足条件的词，并存放到一张临时表里<br>
	 * 本方法同PruneWord，增加了<br> prunelimit参数以控制服务器端操作的权力
	 * @param strName 结果词语临时表的名称，可包含有效数据库名, 如: consult.系统系统(latest版本)
	 * @param strOwner 结果词语临时表的所有者
	 * @param strExpr 检索表达式
	 * @param strSortMethod 排序规则
	 * @param iPruneLimit 控制在服务器端对词语表进行删减操作的规模
	 * @return 记录集
	 * @throws TRSException 执行获得检索结果出错时产生的Exception
	 */
	public TRSResultSet executeSelectWord(String strName, 
										  String strOwner,
	                                      String strExpr, 
	                                      String strSortMethod,
	                                      int iPruneLimit) 
                                            throws TRSException 
    {
	    TRSResultSet _oRs = new TRSResultSet(this);
	    _oRs.executeSelectWord(strName, strOwner, strExpr, strSortMethod, iPruneLimit);
	    return _oRs;
	}
	
	/**
	 * 装载记录集到指定数据表.
	 * @param strName 目标数据库名称
	 * @param strOwner 所有者
	 * @param strSrcFileName 源文件描述文件(splitter方式生成)，以该文件决定目标表
	 * @param strCtrlFileName 装载控制文件.ctl文件的路径(包括文件名)，以此文件决定目标表
	 * @param bBatchMode 装载方式， True = Batch, False = Normal
	 * @throws TRSException 获得执行抛出的PendingException
	 * @return 装载报告
	 */
	public RecordReport loadRecords(String strName, String strOwner,
                                    String strSrcFileName, String strCtrlFileName,
                                    boolean bBatchMode) throws TRSException
	{
	    
		// Starting a new load deletes the previous report's record-ID and error files. A
		// RecordReport returned earlier stops pointing at real files once another load or copy
		// runs, or once clean() or close() runs.
		if (m_oLoadReport != null) deleteLoadReport();
	    m_oLoadReport = new RecordReport();
	    // The native call fills the report passed to it. If the call fails, the exception is
	    // thrown after m_oLoadReport has already been replaced by this new report.
	    int _ret = TRSJNIV61.TRS_Admin_LoadRecords(getHandle(), strName, strOwner, 
                                              strSrcFileName, strCtrlFileName, 
                                              bBatchMode, null, m_oLoadReport);
	    if (_ret < 0) {
	    	throw newTRSException();
	    }
	    return m_oLoadReport;
	}
	
	
	/**
	 * 从说明表strSrcName中拷贝符合条件Expression=strWhereExpr的字段记录
	 * 到指定数据表.
	 * @param strDestOwner：目标数据库名
	 * @param strDestName：目标数据表名
	 * @param strSrcOwner：源数据库名
	 * @param strSrcName：源数据表名
	 * @param strColumns：需要拷贝的列表
	 * @param strWhereExpr：条件
	 * @param strSortMethod：排序方法
	 * @param bSyncIndex: 是否同步修改索引
	 * @throws TRSException 获得执行抛出的PendingException
     * @return 装载报告
     */
	public RecordReport copyRecords(String strDestName, String strDestOwner,
                                    String strSrcName, String strSrcOwner,
                                    String strColumns, String strWhereExpr,
                                    String strSortMethod, boolean bSyncIndex)
            throws TRSException 
    {
	    // The copy shares the same single report slot as loadRecords, so each one discards the
	    // other's previous report files.
	    if (m_oLoadReport != null) deleteLoadReport();
	    m_oLoadReport = new RecordReport();
	    int _ret = TRSJNIV61.TRS_Admin_CopyRecords(getHandle(), strDestName, strDestOwner,
	                                              strSrcName, strSrcOwner, strColumns,
	                                              strWhereExpr, strSortMethod,
                                                  bSyncIndex, null, m_oLoadReport);
	    if (_ret < 0){
	    	throw newTRSException();
	    }

	    return m_oLoadReport;
	}


	/**
     * 备份数据库
	 * @param strObjects 备份对象
	 * @param strDevice 备份路径
	 * @throws TRSException 获得执行抛出的PendingException
	 * @return 表注册信息
	 */
	public int backup(String strObjects, String strDevice) throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_BackupDatabase(getHandle(), strObjects, strDevice);
		if (_ret < 0){
			throw newTRSException();
		}
		return _ret;
	}
	
	/**
     * 备份数据库
	 * @param strDatabases 备份数据库
	 * @param strDevice 备份路径
	 * @throws TRSException 获得执行抛出的PendingException
	 * @return 表注册信息
	 */
	public int backupDatabases(String strDatabases, String strDevice)
			            					throws TRSException
	{
		return backup(strDatabases, strDevice);
	}
	
	/**
	 * 删除符合条件的记录
	 * @param strName 数据表名
	 * @param strOwner 数据库名
	 * @param strWhere 条件
	 * @param bFastEnable 是否快速删除
	 * @return 删除记录条数
 	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public int executeDelete(String strName, String strOwner,
			                        String strWhere, boolean bFastEnable)
		            					throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_DeleteRecord(getHandle(), strName, strOwner,
				                                  strWhere, bFastEnable);
		if (_ret < 0){
			throw newTRSException();
		}
	    return _ret;
	}
	
	
	/**
	 * 在指定库表中根据所选字段插入新记录
	 * @param strName 数据表名
	 * @param strOwner 数据库名
	 * @param strValues 插入字段信息(字段名=字段值)
	 * @return 记录ID
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public int executeInsert(String strName, 
                             String strOwner, 
							 String strValues)
								throws TRSException
	{ 
		int _ret = TRSJNIV61.TRS_Admin_InsertRecord(getHandle(), strName, strOwner,
					                              strValues, m_cDivider);
	
	    // A successful insert returns the new record ID, which is positive, so 0 is also treated
	    // as an error.
	    if (_ret <= 0){
	    	throw newTRSException();
	    }
		return _ret;
	}
	
	/**
	 * 在指定库表中根据所选字段更新符合特定条件的记录信息
	 * @param strName 数据表名
	 * @param strOwner 数据库名
	 * @param strValues 插入字段信息(字段名=字段值)
	 * @param strWhere 条件
	 * @return 更新记录的条数
	 * @throws TRSException 获得执行抛出的PendingException
	 */
    public int executeUpdate(String strName, String strOwner,
                             String strValues, String strWhere)
									throws TRSException
	{
		int _ret = TRSJNIV61.TRS_Admin_UpdateRecord(getHandle(),
				                  strName, strOwner, strValues, strWhere, m_cDivider);
		if (_ret < 0){
			throw newTRSException();
		}
	    return _ret;
	}
	
	/**
	 * 恢复数据库
	 * @param strObjects 恢复对象
	 * @param strDevice 恢复路径
	 * @param strDirectory 装载目录
 	 * @throws TRSException 获得执行抛出的PendingException
	 * @return int 表注册信息
	 */
	public int recover(String strObjects, String strDevice, String strDirectory)
	        throws TRSException
	{
	  	int _ret = TRSJNIV61.TRS_Admin_RecoverDatabase(getHandle(), strObjects, 
	                                            strDevice, strDirectory, false);
		if (_ret < 0){
			throw newTRSException();
		}
		return _ret;
	}
	
	/**
	 * 恢复数据库
	 * return 表注册信息
	 * @param strDatabases 恢复数据库
	 * @param strDevice 恢复路径
	 * @param strDirectory 装载目录
 	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public int recoverDatabases(String strDatabases, 
                                String strDevice, 
                                String strDirectory)
		throws TRSException
	{
		return recover(strDatabases, strDevice, strDirectory);
	}
	
	/**
	 *  获取符合条件的全部的表列表( strNames=* 为全部 )
	 * @param strNames 数据库名称,使用.表示全部
	 * @return 数据表对象数组
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSDataBase[] getDataBases(String strNames) throws TRSException
	{
	    // This uses base type 1 and right code 0.
	    return getDataBases(strNames, 1, 0);
	}
	
	
	/**
	 *  获取符合条件的全部的表列表( strNames=* 为全部 )
	 * @param strNames 数据库名称,使用.表示全部
	 * @param iRightCode 权限值
	 * @return 数据表对象数组
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSDataBase[] getDataBases(String strNames, int iRightCode) throws TRSException
	{
	   return getDataBases(strNames, 1, iRightCode);
	}
	
	/**
	 *  获取符合条件的全部的表列表( strNames=* 为全部 )
	 * @param strNames 数据库名称,使用.表示全部
	 * @param iBaseType 类型
	 * @param iRightCode 权限值
	 * @return 数据库对象数组
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSDataBase[] getDataBases(String strNames, int iBaseType, int iRightCode) 
    throws TRSException 
	{
		// An empty or null name means every database, "*.*".
		if ((strNames == null) || strNames.equals(""))
			strNames = "*.*";
		String[] _saBaseProperties = 
			TRSJNIV61.TRS_GetObjectList(getHandle(), 0x12, iBaseType, strNames, null, iRightCode);

		if (_saBaseProperties == null) {
			throw newTRSException();
		}
		
		int _iBaseCount = _saBaseProperties.length;
		TRSDataBase[] _oaBases = new TRSDataBase[_iBaseCount];
		for (int i = 0; i < _iBaseCount; i++)
		{
			_oaBases[i] = new TRSDataBase(_saBaseProperties[i], this);
		}

		return _oaBases;
	}
	
	/**
	 *  获取符合条件的全部的表达式格式( strNames=* 为全部 )
	 * @param strNames 格式名称,使用.表示全部 
	 * @return 格式对象数组
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSFormat[] getFormats(String strNames) throws TRSException
	{
		// Formats and groups default to "*", while databases, views and users default to "*.*".
		if ((strNames == null) || (strNames.equals("")))
			strNames = "*";
		
		String[] _saFormatProperties = TRSJNIV61.TRS_GetObjectList(getHandle(),0x16, 0, strNames, null, 0);

		if (_saFormatProperties == null){
			throw newTRSException();
		}
		
		int _iFormatCount = _saFormatProperties.length;
		TRSFormat[] _oaFormats = new TRSFormat[_iFormatCount];
		for (int i = 0; i < _iFormatCount; i++)
		{
			_oaFormats[i] = new TRSFormat(_saFormatProperties[i], this);
		}

		return _oaFormats;
	}
	
	/**
	 *  获取符合条件的全部的组定义( strNames=* 为全部 )
	 * @param strNames 组名称,使用.表示全部
	 * @return 检索组定义
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSGroup[] getGroups(String strNames) throws TRSException
	{
		if ((strNames == null) || (strNames.equals("")))
			strNames = "*";
		
		String[] _saGroupProperties = 
			TRSJNIV61.TRS_GetObjectList(getHandle(), 0x10, 0, strNames, null, 0);

		if (_saGroupProperties == null) {
			throw newTRSException();
		}
		
		int _iGroupCount = _saGroupProperties.length;
		TRSGroup[] _oaGroups = new TRSGroup[_iGroupCount];
		for (int i = 0; i < _iGroupCount; i++)
		{
			_oaGroups[i] = new TRSGroup(_saGroupProperties[i], this);
		}

		return _oaGroups;
	}
	
	/**
	 *  获取符合条件的全部的视图列表( strNames=* 为全部 )
	 * @param strNames 视图名称,使用.表示全部
	 * @return 视图对象数组
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSView[] getViews(String strNames) throws TRSException
	{
	    return getViews(strNames, 0);
	}
	
	/**
	 *  获取符合条件的全部的视图列表( strNames=* 为全部 )
	 * @param strNames 视图名称,使用.表示全部
	 * @param iRightCode 权限值
	 * @return 视图对象数组
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSView[] getViews(String strNames, int iRightCode) throws TRSException
	{
	    if ( (strNames == null) || (strNames.equals("")) )
	        strNames = "*.*";
	    String [] _saViewProperties =
	        TRSJNIV61.TRS_GetObjectList(getHandle(),0x14, 0, strNames, null, iRightCode); 
	    if (_saViewProperties == null) {
	    	throw newTRSException();
	    }
	    
	    int _iViewCount = _saViewProperties.length;
	    TRSView[] _oaViews = new TRSView[_iViewCount];
	    for (int i = 0; i < _iViewCount; i++)
	    {
	        _oaViews[i] = new TRSView(_saViewProperties[i], this);
	    }
	    return _oaViews;
	}
	
	/**
	 *  获取符合条件的全部的视图列表( strNames=* 为全部 )
	 * @param strNames 视图名称,使用.表示全部
	 * @param iViewType iViewType
	 * @param iRightCode 权限值
	 * @return 视图对象数组
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSView[] getViews(String strNames, int iViewType, int iRightCode) 
		throws TRSException{

		if ((strNames == null) || (strNames.equals("")))
			strNames = "*.*";
		String[] _saViewProperties = 
			TRSJNIV61.TRS_GetObjectList(getHandle(), 0x14, iViewType, strNames, null, iRightCode); 

		if (_saViewProperties == null) {
			throw newTRSException();
		}
		
		int _iViewCount = _saViewProperties.length;
		TRSView[] _oaViews = new TRSView[_iViewCount];
		for (int i = 0; i < _iViewCount; i++){
			_oaViews[i] = new TRSView(_saViewProperties[i], this);
		}

		return _oaViews;
	}

	/**
	 *  获取符合条件的全部的用户( strNames=* 为全部 )
	 * @param strNames 用户名称,使用.表示全部
	 * @param iUserType 类型
	 * @return 用户对象数组
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSUser[] getUsers(String strNames, int iUserType) throws TRSException
	{
	    if ((strNames == null) || (strNames.equals(""))) 
	    	strNames = "*.*";

		String[] _saUserProperties =
			TRSJNIV61.TRS_GetObjectList(getHandle(), 0x11, iUserType, strNames, null, 0);
		
		if (_saUserProperties == null){
			throw newTRSException();
		}
	    int _iUserCount = _saUserProperties.length;
		TRSUser[] _oaUsers = new TRSUser[_iUserCount];
		for (int i = 0; i < _iUserCount; i++) {
			_oaUsers[i] = new TRSUser(_saUserProperties[i], this);
		}
		return _oaUsers;
	}
	/**
	 * 获取系统信息
	 * @param iLevelOption int 详细程度
	 * @return 系统信息数组
	 * @throws TRSException 获得执行抛出的PendingException
	 */   
	public TRSSystemInfo[] getSystemInfos(int iLevelOption) throws TRSException 
	{
		long handle = getHandle();
	    TRSSystemInfo[] _oaSysInfo =
	        (TRSSystemInfo[])TRSJNIV61.TRS_GetSystemInfo(handle, iLevelOption, TRSSystemInfo.class); 
	    if (_oaSysInfo == null){
	    	throw newTRSException();
	    }
	    return _oaSysInfo;
	} 
	
	/**
	 * 获取热备份器信息
	 * @param sGroupNames 进程名
	 * @param iGroupID int
	 * @return 系统信息数组
	 * @throws TRSException 获得执行抛出的PendingException
	 */   
	public TRSBackGroupInfo[] getBackInfos(String sGroupNames, int iGroupID) 
		throws TRSException 
	{
		long handle = getHandle();
	    TRSBackGroupInfo[] _oaGroupInfo =
	        (TRSBackGroupInfo[])TRSJNIV61.TRS_GetBackInfo(handle, sGroupNames, iGroupID, TRSBackGroupInfo.class); 
	    if (_oaGroupInfo == null){
	    	throw newTRSException();
	    }
	    return _oaGroupInfo;
	}
	
	/**
	 * 获取TRSMetaData数据元对象
	 * @return 数据元对象
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSMetaData getMetaData() throws TRSException
	{
		return new TRSMetaData(this);
	}

   	/**
     * 设置语言环境
     * @param lang 0 代表中文,1 代表英文,其他值同 0
     */
   	public static void setLang(int lang)
	{
		// Language 1 selects charset 2, and any other value selects charset 1.
		switch(lang)
   		{
	   		// 当lang为0为中文
	   		case 0: 
   		    { 
	   			setCharset(1, false);
	   			break;
   		    }
   		
   		    // 当lang为1为英文.
	   		case 1: 
	   		{
	   			setCharset(2, false);
	   			break;
	   	    }
   		
	   		// 如果lang值为其他值为中文 
	   		default: 
	   		{
	   			setCharset(1, false);
	   	   	    break;
	   		}
	  }   	  
   	}
   	
   	/**
	 * 返回最后一条TRS错误信息
	 * @return 最后一条TRS错误信息
	 */
	public String getLastError() 
	{
		// Only the text after the first comma is returned. "-15,text" yields "text", and a message
		// without a code prefix is returned unchanged.
		String _strErrMsg = TRSJNIV61.TRS_GetLastError(m_hConnect);
		
		if (_strErrMsg != null){
			int _iIndex = _strErrMsg.indexOf(',');
			if (_iIndex > 0){
				return _strErrMsg.substring(_iIndex + 1);
			}
		}
		    return _strErrMsg;
	}
	/**
	 * 随机抽取一定数目的满足条件的记录返回群集<br> 
	 * @param strSources 数据源
	 * @param strOwner 字段定义语法的字段名与字段名之间加逗号。
	 * @param strWhere 表达式
	 * @param strSortMethod 排序方法,如果未采用随机取消排序时排序方法失效
	 * @param StartRank 起始记录顺序号
	 * @param LimitNum 最大抽取记录数
	 * @return 记录ID
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public long executePickRecord(String strSources, String strOwner,
	        						String strWhere, String strSortMethod,
	        					    int StartRank, int LimitNum) throws TRSException
	{
		
		// A null condition becomes "" and others are trimmed before being sent.
		if (strWhere != null)
		{
		   strWhere = strWhere.trim();
		}
		else
		{
		   strWhere = "";
		}
	    long _lResult = TRSJNIV61.TRS_ExecutePickRecord(getHandle(), strSources, strOwner,
        							strWhere, strSortMethod, StartRank, LimitNum, this);
        return _lResult;
	}
	
	/**
	 * 随机抽取一定数目的满足条件的记录返回记录集<br>
	 * @param strName 源数据表名
	 * @param strOwner 字段选择列表(字段定义语法的字段名与字段名之间加逗号)
	 * @param strWhereExpr 表达式
	 * @param strSortMethod 排序方法,如果未采用随机取消排序时排序方法失效
	 * @param StartRank 起始记录顺序号
	 * @param LimitNum 最大抽取记录数目
	 * @return 记录集
	 * @throws TRSException 获得执行抛出的PendingException
	 */
	public TRSResultSet executePick(String strName, String strOwner,
	        						String strWhereExpr, String strSortMethod,
	        						int StartRank, int LimitNum) throws TRSException
	{
        if (strWhereExpr != null)
		{
            strWhereExpr = strWhereExpr.trim();
		}
		else
		{
            strWhereExpr = "";
		}
	    TRSResultSet rs = new TRSResultSet(this);
        rs.executePick(strName, strOwner, strWhereExpr, strSortMethod, StartRank, LimitNum);
	    return rs;
	}    	     
}
