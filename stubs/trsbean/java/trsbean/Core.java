package trsbean;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * trsbean stand-in: the full-text retrieval server that libtrsbean (stubs/trsbean/trsbean.c)
 * forwards the natives of com.calbedor.client.TRSJNIV61 to. It is not a rebuilt server: one
 * server for the whole JVM, kept in memory. This part holds the server's state (handles,
 * sessions, users and the managed objects) and the natives of connections, errors and object
 * lists. Admin, Search and Files add the other natives; TRSBean is the class that C calls.
 */
class Core {
	// 对象类型, as TRSConstant names them
	static final int TCE_GROUP = 16, TCE_USER = 17, TCE_DATABASE = 18, TCE_BASECOL = 19,
			TCE_VIEW = 20, TCE_VIEWCOL = 21, TCE_FORMAT = 22;

	// 字段类型
	static final int TCE_DATE = 64, TCE_NUMBER = 65, TCE_CHAR = 66, TCE_PHRASE = 67,
			TCE_DOCUMENT = 68, TCE_BIT = 69;

	// 错误代码, recorded as "code,message" for TRS_GetLastError
	static final int ERR_HANDLE = -1001, ERR_HOST = -1002, ERR_LOGIN = -1003, ERR_EXISTS = -1004,
			ERR_NOTFOUND = -1005, ERR_ARGUMENT = -1006, ERR_SESSION = -1007,
			ERR_RIGHT = -1008;

	/** The JNI version that TRSJNIV61 expects. */
	static final int JNI_VERSION = 6103262;

	/**
	 * A managed object: a group, user, database, database column, view, view column or format.
	 * Its properties are kept by upper-case name in the order they came. A database or a view
	 * holds its columns, and a database its records by DOCID.
	 */
	static final class Obj {
		final int m_iType;
		final Map<String, String> m_mProps = new LinkedHashMap<String, String>();
		final List<Obj> m_lColumns = new ArrayList<Obj>();
		final TreeMap<Long, Rec> m_mRecords = new TreeMap<Long, Rec>();
		long m_lNextID = 1;

		Obj(int iType, Map<String, String> mProps) {
			m_iType = iType;
			m_mProps.putAll(mProps);
		}

		String get(String sName) {
			String _sValue = m_mProps.get(sName);
			return _sValue == null ? "" : _sValue;
		}

		String name() {
			return get("NAME");
		}

		/** The owner part of "owner.name": GROUP of a user, CLASS of a format, else OWNER. */
		String owner() {
			switch (m_iType) {
			case TCE_USER:
				return get("GROUP");
			case TCE_FORMAT:
				return get("CLASS");
			case TCE_DATABASE:
			case TCE_VIEW:
				return get("OWNER");
			default:
				return "";
			}
		}

		String fullName() {
			return Core.fullName(owner(), name());
		}

		/** A column's TYPE, CHAR when none was given. */
		int colType() {
			try {
				return Integer.parseInt(get("TYPE"));
			} catch (NumberFormatException e) {
				return TCE_CHAR;
			}
		}

		/** The column of this database or view by name, ignoring case, or null. */
		Obj column(String sName) {
			return Core.column(m_lColumns, sName);
		}
	}

	/**
	 * One record of a database: its DOCID and its values by upper-case column name. A value
	 * written from a file or from bytes also keeps its bytes and the file's name.
	 */
	static final class Rec {
		final long m_lID;
		final Map<String, String> m_mValues = new LinkedHashMap<String, String>();
		final Map<String, byte[]> m_mBytes = new HashMap<String, byte[]>();
		final Map<String, String> m_mFiles = new HashMap<String, String>();

		Rec(long lID) {
			m_lID = lID;
		}

		String get(String sColumn) {
			String _sValue = m_mValues.get(sColumn.toUpperCase());
			return _sValue == null ? "" : _sValue;
		}
	}

	/**
	 * A logged-in session. Its token stays the same across reconnects; its handle is the one of
	 * the connection that uses it now.
	 */
	static final class Session {
		final long m_lToken;
		long m_lHandle;
		final String m_sUser;
		/** The port that the connection named. */
		String m_sPort = "";
		/** The TRSConnection that TRS_InstallHook hands in: progress and abort flag. */
		Object m_oHook = null;
		String m_sTempPath = g_sTempPath;
		String m_sMultiSep = ";";
		String m_sControlFile = null;
		final Map<String, String> m_mOptions = new HashMap<String, String>();
		/** Results by result ID, for "@id" in later conditions; the last ID given out. */
		final Map<Integer, Result> m_mResults = new HashMap<Integer, Result>();
		int m_iLastResultID = 0;
		/** The open transfer file (a Files.Trans); TRS_Close and TRS_Cleanup close it. */
		java.io.Closeable m_oTransFile = null;

		Session(long lHandle, String sUser) {
			m_lToken = lHandle;
			m_lHandle = lHandle;
			m_sUser = sUser;
		}
	}

	static final AtomicLong g_lNextHandle = new AtomicLong(1000);
	static final Map<Long, Session> g_mSessions = new ConcurrentHashMap<Long, Session>();
	/** Sessions whose connection was cleaned up, by token, until a reconnect resumes them. */
	static final Map<Long, Session> g_mSuspended = new ConcurrentHashMap<Long, Session>();
	static final Map<Long, Result> g_mResults = new ConcurrentHashMap<Long, Result>();
	static final Map<Long, String> g_mErrors = new ConcurrentHashMap<Long, String>();
	/** Every group, user, database, view and format of the server. */
	static final List<Obj> g_lObjects = new ArrayList<Obj>();
	static String g_sTempPath = System.getProperty("java.io.tmpdir");
	static int g_iCharset = 1;

	static {
		// The first user, a DBA, whose name and password the README states.
		Map<String, String> _mUser = new LinkedHashMap<String, String>();
		_mUser.put("NAME", System.getProperty("trsbean.user", "system"));
		_mUser.put("TYPE", "32");
		_mUser.put("CREATEDATE", now());
		_mUser.put("PASSWORD", System.getProperty("trsbean.password", "manager"));
		g_lObjects.add(new Obj(TCE_USER, _mUser));
	}

	// ---------------------------------------------------------------------
	// 辅助函数

	/** Records "code,message" for TRS_GetLastError of the handle and returns the code. */
	static int fail(long lHandle, int iCode, String sMessage) {
		g_mErrors.put(lHandle, iCode + "," + sMessage);
		return iCode;
	}

	/** The session of a connection handle, or null with the error recorded. */
	static Session session(long lHandle) {
		Session _oSession = g_mSessions.get(lHandle);
		if (_oSession == null)
			fail(lHandle, ERR_HANDLE, "无效的连接句柄:" + lHandle);
		return _oSession;
	}

	static String now() {
		return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new java.util.Date());
	}

	/** Splits at each separator, keeping empty pieces out; null gives an empty array. */
	static String[] split(String sValue, String sSeparator) {
		List<String> _lPieces = new ArrayList<String>();
		if (sValue != null) {
			for (String _sPiece : sValue.split(java.util.regex.Pattern.quote(sSeparator))) {
				if (_sPiece.trim().length() != 0)
					_lPieces.add(_sPiece.trim());
			}
		}
		return _lPieces.toArray(new String[0]);
	}

	/** "NAME=a\001OWNER=b\001..." as properties by upper-case name. */
	static Map<String, String> parseProps(String sProps) {
		Map<String, String> _mProps = new LinkedHashMap<String, String>();
		for (String _sItem : split(sProps, "\u0001")) {
			int _iPos = _sItem.indexOf('=');
			if (_iPos > 0)
				_mProps.put(_sItem.substring(0, _iPos).trim().toUpperCase(), _sItem.substring(_iPos + 1));
		}
		return _mProps;
	}

	/** The property string of an object, as TRSObject parses it. A password is never shown. */
	static String props(Obj oObj) {
		StringBuilder _sb = new StringBuilder();
		for (Map.Entry<String, String> _e : oObj.m_mProps.entrySet()) {
			if (!_e.getKey().equals("PASSWORD"))
				_sb.append(_e.getKey()).append('=').append(_e.getValue()).append('\u0001');
		}
		return _sb.toString();
	}

	/** A name pattern with '*' as wildcard, ignoring case. */
	static boolean like(String sPattern, String sValue) {
		String _sRegex = "\\Q" + sPattern.replace("*", "\\E.*\\Q") + "\\E";
		return java.util.regex.Pattern.compile(_sRegex, java.util.regex.Pattern.CASE_INSENSITIVE
				| java.util.regex.Pattern.UNICODE_CASE).matcher(sValue).matches();
	}

	/**
	 * Whether an object matches one of the comma-separated patterns, each "name" or
	 * "owner.name". A pattern without an owner matches any owner.
	 */
	static boolean matches(String sPatterns, Obj oObj) {
		for (String _sPattern : split(sPatterns, ",")) {
			int _iPos = _sPattern.indexOf('.');
			String _sName = _iPos < 0 ? _sPattern : _sPattern.substring(_iPos + 1);
			String _sOwner = _iPos < 0 ? "*" : _sPattern.substring(0, _iPos);
			if (like(_sName, oObj.name()) && like(_sOwner, oObj.owner()))
				return true;
		}
		return false;
	}

	/**
	 * The object of a type by name, "name" or "owner.name", or by name and a separate owner (null
	 * or "" for any), ignoring case; null when there is none.
	 */
	static Obj find(int iType, String sName, String sOwner) {
		if (sName == null)
			return null;
		sName = sName.trim();
		int _iPos = sName.indexOf('.');
		if ((sOwner == null || sOwner.length() == 0) && _iPos > 0) {
			sOwner = sName.substring(0, _iPos);
			sName = sName.substring(_iPos + 1);
		}
		synchronized (g_lObjects) {
			for (Obj _oObj : g_lObjects) {
				if (_oObj.m_iType == iType && _oObj.name().equalsIgnoreCase(sName)
						&& (sOwner == null || sOwner.length() == 0 || _oObj.owner().equalsIgnoreCase(sOwner)))
					return _oObj;
			}
		}
		return null;
	}

	/** The object of a type as find takes it, or null with sKind + "owner.name不存在" recorded. */
	static Obj find(long lHandle, String sKind, int iType, String sName, String sOwner) {
		Obj _oObj = find(iType, sName, sOwner);
		if (_oObj == null)
			fail(lHandle, ERR_NOTFOUND, sKind + fullName(sOwner, sName) + "不存在");
		return _oObj;
	}

	/** "owner.name", or the name alone when the owner is null or "". */
	static String fullName(String sOwner, String sName) {
		return sOwner == null || sOwner.length() == 0 ? sName : sOwner + "." + sName;
	}

	/** The column of the list by name, ignoring case, or null. */
	static Obj column(List<Obj> lColumns, String sName) {
		for (Obj _oCol : lColumns) {
			if (_oCol.name().equalsIgnoreCase(sName.trim()))
				return _oCol;
		}
		return null;
	}

	/** The objects of a type that match the patterns. */
	static List<Obj> list(int iType, String sPatterns) {
		List<Obj> _lFound = new ArrayList<Obj>();
		synchronized (g_lObjects) {
			for (Obj _oObj : g_lObjects) {
				if (_oObj.m_iType == iType && matches(sPatterns, _oObj))
					_lFound.add(_oObj);
			}
		}
		return _lFound;
	}

	/** Whether a host name or address is this machine. */
	static boolean isThisMachine(String sHost) {
		try {
			InetAddress _oAddress = InetAddress.getByName(sHost);
			return _oAddress.isLoopbackAddress() || _oAddress.isAnyLocalAddress()
					|| NetworkInterface.getByInetAddress(_oAddress) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** A field of an object handed in by name, in its class or a superclass, made accessible; null when none. */
	static Field field(Object oTarget, String sName) {
		for (Class<?> _cls = oTarget == null ? null : oTarget.getClass(); _cls != null; _cls = _cls.getSuperclass()) {
			try {
				Field _fField = _cls.getDeclaredField(sName);
				_fField.setAccessible(true);
				return _fField;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	/** Sets a field of an object handed in by name, whatever its access; an object without it is left alone. */
	static void set(Object oTarget, String sName, Object oValue) {
		Field _fField = field(oTarget, sName);
		try {
			if (_fField != null)
				_fField.set(oTarget, oValue);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Closes the results of a session that are open under a handle, and its transfer file. */
	static void closeResults(Session oSession) {
		g_mResults.values().removeIf(oResult -> oResult.m_oSession == oSession);
		try (java.io.Closeable _oTrans = oSession.m_oTransFile) {
			oSession.m_oTransFile = null;
		} catch (java.io.IOException e) {
			// what could not be written goes with the session
		}
	}

	// ---------------------------------------------------------------------
	// 连接

	public static int TRS_GetJNIVersion() {
		return JNI_VERSION;
	}

	public static long TRS_Connect(String strServer, String strUser, String strPassword,
			String strDatabase, String strOption) {
		// TRSConnection passes host, port, user, password and the remote option, in that order.
		String _sHost = strServer, _sUser = strPassword, _sPassword = strDatabase;
		Obj _oUser = find(TCE_USER, _sUser, null);
		if (_sHost == null || !isThisMachine(_sHost)) {
			fail(0, ERR_HOST, "服务器" + _sHost + "不是本机");
		} else if (_oUser == null) {
			fail(0, ERR_LOGIN, "用户" + _sUser + "不存在");
		} else if (!_oUser.get("PASSWORD").equals(_sPassword == null ? "" : _sPassword)) {
			fail(0, ERR_LOGIN, "用户" + _sUser + "的口令错误");
		} else {
			long _lHandle = g_lNextHandle.incrementAndGet();
			Session _oSession = new Session(_lHandle, _oUser.name());
			_oSession.m_sPort = strUser;
			g_mSessions.put(_lHandle, _oSession);
			return _lHandle;
		}
		return 0;
	}

	public static long TRS_Reconnect(String strServer, String strUser, String strPassword,
			String strDatabase, String strOption, String strSession) {
		// The licence code is "token.lastResultID", as TRS_GetLicenceCode gives it.
		Session _oSession = null;
		try {
			_oSession = g_mSuspended.get(Long.parseLong(strSession.substring(0, strSession.lastIndexOf('.'))));
		} catch (RuntimeException e) {
			// a malformed code finds no session
		}
		if (strServer == null || !isThisMachine(strServer)) {
			fail(0, ERR_HOST, "服务器" + strServer + "不是本机");
		} else if (_oSession == null) {
			fail(0, ERR_SESSION, "没有可恢复的会话:" + strSession);
		} else {
			g_mSuspended.remove(_oSession.m_lToken);
			_oSession.m_lHandle = g_lNextHandle.incrementAndGet();
			g_mSessions.put(_oSession.m_lHandle, _oSession);
			return _oSession.m_lHandle;
		}
		return 0;
	}

	/** Ends the connection; its session is gone. */
	public static boolean TRS_Close(long lHandle) {
		Session _oSession = g_mSessions.remove(lHandle);
		if (_oSession != null)
			closeResults(_oSession);
		return _oSession != null;
	}

	/** Releases the handle; its session waits for a reconnect with its licence code. */
	public static boolean TRS_Cleanup(long lHandle) {
		Session _oSession = g_mSessions.remove(lHandle);
		if (_oSession == null)
			return false;
		closeResults(_oSession);
		_oSession.m_oHook = null;
		g_mSuspended.put(_oSession.m_lToken, _oSession);
		return true;
	}

	public static String TRS_GetLastError(long lHandle) {
		return g_mErrors.get(lHandle);
	}

	public static String TRS_GetFullVersion(long lHandle) {
		if (session(lHandle) == null)
			return null;
		return "trsbean stand-in, JNI " + JNI_VERSION;
	}

	public static long TRS_InstallHook(long lHandle, Object oHook) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return 0;
		_oSession.m_oHook = oHook;
		return lHandle;
	}

	public static boolean TRS_RemoveHook(long lHandle, long hMsg) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return false;
		_oSession.m_oHook = null;
		return true;
	}

	public static String TRS_GetLicenceCode(long lHandle) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return null;
		return _oSession.m_lToken + "." + _oSession.m_iLastResultID;
	}

	/** The stand-in grants no licence. */
	public static boolean TRS_TestLicenceCode(long lHandle) {
		return false;
	}

	public static boolean TRS_SetCharset(int iFlag, boolean bFlag) {
		g_iCharset = iFlag;
		return true;
	}

	public static int TRS_GetCharset(boolean bFlag) {
		// bFlag asks for the default charset, GB.
		return bFlag ? 1 : g_iCharset;
	}

	public static int TRS_SetTempPath(long lHandle, String strPath) {
		// Handle 0 sets the default for the sessions to come.
		if (lHandle == 0) {
			g_sTempPath = strPath;
			return 0;
		}
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		_oSession.m_sTempPath = strPath;
		return 0;
	}

	// ---------------------------------------------------------------------
	// 对象

	/**
	 * The property strings of the objects of a type that match strDatabase's patterns; for
	 * columns (19, 21) strDatabase names the database or view and strOption the columns. A user,
	 * database or view type in iRight (32-35, 48-56, 40-42) narrows the list to that TYPE; a
	 * nonzero right code in iFlag to the objects on which the session's user holds all its bits.
	 */
	public static String[] TRS_GetObjectList(long lHandle, int iType, int iRight,
			String strDatabase, String strOption, int iFlag) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return null;
		List<Obj> _lFound;
		if (iType == TCE_BASECOL || iType == TCE_VIEWCOL) {
			Obj _oParent = find(lHandle, "对象", iType - 1, strDatabase, null);
			if (_oParent == null)
				return null;
			_lFound = new ArrayList<Obj>();
			for (Obj _oCol : _oParent.m_lColumns) {
				if (matches(strOption == null ? "*" : strOption, _oCol))
					_lFound.add(_oCol);
			}
		} else if (iType >= TCE_GROUP && iType <= TCE_FORMAT) {
			_lFound = list(iType, strDatabase == null ? "*" : strDatabase);
		} else {
			fail(lHandle, ERR_ARGUMENT, "对象类型不正确:" + iType);
			return null;
		}
		List<String> _lProps = new ArrayList<String>();
		Obj _oUser = find(TCE_USER, _oSession.m_sUser, null);
		for (Obj _oObj : _lFound) {
			boolean _bTyped = (iRight >= 32 && iRight <= 35) || (iRight >= 40 && iRight <= 56);
			if ((!_bTyped || iType == TCE_GROUP || iType == TCE_FORMAT
					|| _oObj.get("TYPE").equals(String.valueOf(iRight)))
					&& (Admin.rights(_oUser, _oObj, null) & iFlag) == iFlag)
				_lProps.add(props(_oObj));
		}
		return _lProps.toArray(new String[0]);
	}

	/**
	 * Creates a database from TRSObject's property string and one property string a column. Its
	 * owner is the session's user unless one is named, its type USERDEF (48) unless one is given.
	 */
	public static int TRS_Admin_CreateDataBase(long lHandle, String strProperties, String[] saSettings) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		Map<String, String> _mProps = parseProps(strProperties);
		String _sName = _mProps.get("NAME");
		if (_sName == null || _sName.trim().length() == 0)
			return fail(lHandle, ERR_ARGUMENT, "数据库名称为空");
		if (find(TCE_DATABASE, _sName, null) != null)
			return fail(lHandle, ERR_EXISTS, "数据库" + _sName + "已存在");
		Obj _oBase = new Obj(TCE_DATABASE, _mProps);
		if (_oBase.get("OWNER").length() == 0)
			_oBase.m_mProps.put("OWNER", _oSession.m_sUser);
		if (_oBase.get("TYPE").length() == 0)
			_oBase.m_mProps.put("TYPE", "48");
		_oBase.m_mProps.put("CREATEDATE", now());
		for (int i = 0; saSettings != null && i < saSettings.length; i++) {
			Obj _oCol = new Obj(TCE_BASECOL, parseProps(saSettings[i]));
			if (_oCol.name().length() == 0 || _oBase.column(_oCol.name()) != null)
				return fail(lHandle, ERR_ARGUMENT, "字段名称为空或重复:" + _oCol.name());
			if (_oCol.colType() < TCE_DATE || _oCol.colType() > TCE_BIT)
				return fail(lHandle, ERR_ARGUMENT, "字段类型不正确:" + _oCol.get("TYPE"));
			_oCol.m_mProps.put("TYPE", String.valueOf(_oCol.colType()));
			_oBase.m_lColumns.add(_oCol);
		}
		_oBase.m_mProps.put("COLUMNNUM", String.valueOf(_oBase.m_lColumns.size()));
		synchronized (g_lObjects) {
			g_lObjects.add(_oBase);
		}
		return 0;
	}

	/**
	 * Deletes a group, user, database, view or format by its full name; 1 on success. A bare name
	 * that several objects of the type share is refused.
	 */
	public static int TRS_Admin_DeleteObject(long lHandle, int iType, String strName) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		Obj _oObj = find(lHandle, "对象", iType, strName, null);
		if (_oObj == null)
			return ERR_NOTFOUND;
		synchronized (g_lObjects) {
			if (strName.indexOf('.') < 0 && list(iType, strName).size() > 1)
				return fail(lHandle, ERR_ARGUMENT, "对象名" + strName + "不唯一,须写作所有者.名称");
			g_lObjects.remove(_oObj);
		}
		return 1;
	}
}
